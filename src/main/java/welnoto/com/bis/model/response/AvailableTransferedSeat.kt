/*
 * Holds two nullable deck strings and moves them through a Parcel, where they are written and read
 * back as two strings in the same order.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class AvailableTransferedSeat(
        val firstDeck: String? = null,
        val secondDeck: String? = null) :
        Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Order must match the Parcel constructor, firstDeck then secondDeck, or the decks come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstDeck)
        parcel.writeString(secondDeck)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableTransferedSeat> {
        override fun createFromParcel(parcel: Parcel): AvailableTransferedSeat {
            return AvailableTransferedSeat(parcel)
        }

        override fun newArray(size: Int): Array<AvailableTransferedSeat?> {
            return arrayOfNulls(size)
        }
    }
}
