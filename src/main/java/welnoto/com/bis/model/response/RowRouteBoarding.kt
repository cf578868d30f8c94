/*
 * Holds one route option (its route and trip ids, origin and destination city codes and names,
 * price, arrival estimate and seat availability) so it can travel between Android components as a
 * Parcel. writeToParcel writes the ten fields in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so both must change together.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class RowRouteBoarding(
    val routeId: Int,
    val tripId: Int,
    val cityCodeFrom: String,
    val cityNameFrom: String,
    val cityCodeTo: String,
    val cityNameTo: String,
    val routePrice: Int,
    val arrivalEstimate: String,
    val routeSeatAvailableShown: Boolean,
    val routeSeatAvailableAmount: Int
): Parcelable {
    companion object CREATOR : Parcelable.Creator<RowRouteBoarding> {
        override fun createFromParcel(parcel: Parcel): RowRouteBoarding {
            // The string fields are non-null here, so each readString()!! holds for parcels
            // written by writeToParcel.
            return RowRouteBoarding(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RowRouteBoarding?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(routeId)
        parcel.writeInt(tripId)
        parcel.writeString(cityCodeFrom)
        parcel.writeString(cityNameFrom)
        parcel.writeString(cityCodeTo)
        parcel.writeString(cityNameTo)
        parcel.writeInt(routePrice)
        parcel.writeString(arrivalEstimate)
        // Parcel has no Boolean slot, so true is written as 1 and false as 0; reading treats any
        // nonzero as true.
        parcel.writeInt(if (routeSeatAvailableShown) 1 else 0)
        parcel.writeInt(routeSeatAvailableAmount)
    }
}
