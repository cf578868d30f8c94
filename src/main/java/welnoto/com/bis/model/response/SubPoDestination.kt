/*
 * Carries a sub-PO id and name across Android Parcels: writeToParcel writes the Int then the
 * String, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class SubPoDestination(val subPoId: Int, val subPoName: String) : Parcelable {
    /**
     * Reads fields in write order; a null name in the parcel throws at the non-null assertion.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(subPoId)
        writeString(subPoName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubPoDestination> = object : Parcelable.Creator<SubPoDestination> {
            override fun createFromParcel(source: Parcel): SubPoDestination = SubPoDestination(source)
            override fun newArray(size: Int): Array<SubPoDestination?> = arrayOfNulls(size)
        }
    }
}
