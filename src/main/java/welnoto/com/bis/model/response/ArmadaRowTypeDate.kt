/*
 * Pairs a date string with an optional ArmadaRowType so the pair can move through a Parcel or Java
 * serialization. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ArmadaRowTypeDate(
        var date: String = "",
        var data: ArmadaRowType? = null
): Parcelable, Serializable {
    // A leading int flag tells whether the optional data follows
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() != 0) ArmadaRowType.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The local copy lets the null check smart-cast the value, which a mutable property would
        // not allow, so the same object is checked and then written.
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArmadaRowTypeDate> {
        override fun createFromParcel(parcel: Parcel): ArmadaRowTypeDate {
            return ArmadaRowTypeDate(parcel)
        }

        override fun newArray(size: Int): Array<ArmadaRowTypeDate?> {
            return arrayOfNulls(size)
        }
    }
}
