/*
 * Holds an optional route-and-armada row, a String-to-Int map and extra route data, and writes
 * them to a Parcel in that order. A presence flag guards the optional row and a size prefix guards
 * the map, so createFromParcel can read back the same layout.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class RowRouteArmadaAndSelectedSeat(
    var routeAndArmada: RowRouteAndArmadaRow? = null,
    var dataSeatAndPrice: MutableMap<String, Int> = linkedMapOf(),
    val routeAddData: RouteDetailAdditionalData
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(routeAndArmada != null){
            parcel.writeInt(1)
            routeAndArmada!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        // The entry count goes first so the reader knows how many key/value pairs follow. For
        // example, two entries write 2, then key, value, key, value.
        parcel.writeInt(dataSeatAndPrice.size)
        for ((key, value) in dataSeatAndPrice) {
            parcel.writeString(key)
            parcel.writeInt(value)
        }

        routeAddData.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<RowRouteArmadaAndSelectedSeat> {
        override fun createFromParcel(parcel: Parcel): RowRouteArmadaAndSelectedSeat {
            // A leading non-zero int marks a present routeAndArmada
            val routeAndArmada =
                if(parcel.readInt() != 0) RowRouteAndArmadaRow.CREATOR.createFromParcel(parcel) else null

            val size = parcel.readInt()
            // A LinkedHashMap keeps entries in the order they were written, matching the insertion
            // order kept by the default linkedMapOf.
            val map = LinkedHashMap<String, Int>(size)

            for(i in 0 until size){
                map[parcel.readString()!!] = parcel.readInt()
            }

            val data = RouteDetailAdditionalData.CREATOR.createFromParcel(parcel)

            return RowRouteArmadaAndSelectedSeat(routeAndArmada, map, data)
        }

        override fun newArray(size: Int): Array<RowRouteArmadaAndSelectedSeat?> {
            return arrayOfNulls(size)
        }
    }
}
