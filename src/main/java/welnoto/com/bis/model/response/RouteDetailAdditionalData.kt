/*
 * Holds a route's meal and pickup/drop-off details and makes them Parcelable by hand.
 * writeToParcel and Creator.createFromParcel must handle the five fields in the same order, or the
 * values shift.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class RouteDetailAdditionalData (
    var tripIsMeal: Int = -1,
    var tripIsMealLabel: String = "",
    var tripMealPrice: Int = 0,
    var pickupService: Boolean = false,
    var dropOffService: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tripIsMeal)
        parcel.writeString(tripIsMealLabel)
        parcel.writeInt(tripMealPrice)
        // Each Boolean is stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if(pickupService) { 1 } else { 0 })
        parcel.writeInt(if(dropOffService) { 1 } else { 0 })
    }

    class Creator : Parcelable.Creator<RouteDetailAdditionalData> {
        override fun createFromParcel(parcel: Parcel): RouteDetailAdditionalData {
            // Reads follow constructor order, and the label's !! throws if a null string is read
            // back.
            return RouteDetailAdditionalData(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RouteDetailAdditionalData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
