/*
 * Holds two nullable deck strings and moves them through a Parcel as two strings, read back in the
 * order they were written.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class BookedSTG(
        val firstDeck: String? = null,
        val secondDeck: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * A null deck is written as a null string, and readString in the constructor returns it as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstDeck)
        parcel.writeString(secondDeck)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookedSTG> {
        override fun createFromParcel(parcel: Parcel): BookedSTG {
            return BookedSTG(parcel)
        }

        override fun newArray(size: Int): Array<BookedSTG?> {
            return arrayOfNulls(size)
        }
    }
}
