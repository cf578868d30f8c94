/*
 * Holds optional sold data for the first and second decks and carries it between Android
 * components as a Parcel, writing and reading the two strings in the same order.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class SoldSTG(
    val firstDeck: String? = null,
    val secondDeck: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SoldSTG> {
        override fun createFromParcel(parcel: Parcel): SoldSTG {
            return SoldSTG(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SoldSTG?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null strings are written as is, so a missing deck stays null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstDeck)
        parcel.writeString(secondDeck)
    }
}
