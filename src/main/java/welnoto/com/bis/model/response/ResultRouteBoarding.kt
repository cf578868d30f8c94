/*
 * Carries a found count and a list of RowRouteBoarding rows, and writes both into an Android
 * Parcel. The parcel layout is numFound, then the row count, then each row written by its own
 * writeToParcel. The reading constructor must consume values in exactly this order.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class ResultRouteBoarding(
    val numFound: Int,
    val rows: List<RowRouteBoarding>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        arrayListOf<RowRouteBoarding>().apply {
            // Reads the count that writeToParcel stores before the rows; any mismatch shifts every
            // later read.
            val size: Int = parcel.readInt()
            for (i in 0 until size)
                add(RowRouteBoarding.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(numFound)
        // The size goes ahead of the rows so the reader knows how many to rebuild, while numFound
        // is stored on its own.
        parcel.writeInt(rows.size)
        for (i in rows){
            i.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultRouteBoarding> {
        override fun createFromParcel(parcel: Parcel): ResultRouteBoarding {
            return ResultRouteBoarding(parcel)
        }

        override fun newArray(size: Int): Array<ResultRouteBoarding?> {
            return arrayOfNulls(size)
        }
    }
}
