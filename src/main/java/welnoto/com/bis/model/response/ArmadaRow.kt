/*
 * Describes one scheduled trip with its operator, route and fleet details, and can be passed
 * either as an Android Parcel or through Java serialization. The parcel constructor and
 * writeToParcel must handle the fourteen fields in exactly the same order and with the same types,
 * because Parcel data carries no field names; CREATOR is the entry point Android uses to rebuild
 * instances from that stream.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ArmadaRow(
    val poId: Int,
    val poBrand: String,
    val tripId: Int,
    val tripCityCodeOrigin: String,
    val tripCityNameOrigin: String,
    val tripCityCodeDestination: String,
    val tripCityNameDestination: String,
    val fleetId: Int,
    val fleetCode: String,
    val fleetClass: String,
    val fleetStatus: Int,
    val fleetStatusLabel: String,
    val fleetIsRegular: Boolean,
    val tripDeparture: String
): Parcelable, Serializable {
    /**
     * Rebuilds a row by reading fields back in write order; a null string throws here, since every
     * String field is declared non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(poId)
        parcel.writeString(poBrand)
        parcel.writeInt(tripId)
        parcel.writeString(tripCityCodeOrigin)
        parcel.writeString(tripCityNameOrigin)
        parcel.writeString(tripCityCodeDestination)
        parcel.writeString(tripCityNameDestination)
        parcel.writeInt(fleetId)
        parcel.writeString(fleetCode)
        parcel.writeString(fleetClass)
        parcel.writeInt(fleetStatus)
        parcel.writeString(fleetStatusLabel)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and read back as true for
        // any non-zero value.
        parcel.writeInt(if (fleetIsRegular) 1 else 0)
        parcel.writeString(tripDeparture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArmadaRow> {
        override fun createFromParcel(parcel: Parcel): ArmadaRow {
            return ArmadaRow(parcel)
        }

        override fun newArray(size: Int): Array<ArmadaRow?> {
            return arrayOfNulls(size)
        }
    }


}
