/*
 * Holds one departure row for a boarding point and flattens it into an Android Parcel.
 * writeToParcel writes the nine fields in declaration order, and CREATOR reads them back in
 * exactly that order, so both sides must change together.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class RowBoardingBus(
    val tripId: Int,
    val bpId: Int,
    val bpName: String,
    val bpAddress: String,
    val departureTime: String,
    val tripIsPatas: Boolean,
    val tripIsPatasLabel: String,
    val tripSeatAvailableShown: Boolean,
    val tripSeatAvailableAmount: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tripId)
        parcel.writeInt(bpId)
        parcel.writeString(bpName)
        parcel.writeString(bpAddress)
        parcel.writeString(departureTime)
        // Booleans are stored as 1 or 0 and read back with any non-zero value meaning true.
        parcel.writeInt(if (tripIsPatas) 1 else 0)
        parcel.writeString(tripIsPatasLabel)
        parcel.writeInt(if (tripSeatAvailableShown) 1 else 0)
        parcel.writeInt(tripSeatAvailableAmount)
    }

    companion object CREATOR : Parcelable.Creator<RowBoardingBus> {
        /**
         * Each read must match the write sequence field by field; a string read that yields null
         * fails at the not-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): RowBoardingBus {
            return RowBoardingBus(
                tripId = parcel.readInt(),
                bpId = parcel.readInt(),
                bpName = parcel.readString()!!,
                bpAddress = parcel.readString()!!,
                departureTime = parcel.readString()!!,
                tripIsPatas = parcel.readInt() != 0,
                tripIsPatasLabel = parcel.readString()!!,
                tripSeatAvailableShown = parcel.readInt() != 0,
                tripSeatAvailableAmount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RowBoardingBus?> {
            return arrayOfNulls(size)
        }
    }
}
