/*
 * Parcels two optional deck strings and a nullable double-decker flag, writing a presence flag
 * before the Boolean.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class TemplateSTG(val firstDeck: String? = null, val secondeDeck: String? = null, val tempIsDoubleDecker: Boolean? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt().run { if (this!=0) source.readInt()!=0 else null }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstDeck)
        writeString(secondeDeck)
        // The writeInt(1) inside the argument runs before the outer write, so true gives 1,1,
        // false gives 1,0 and null gives a single 0.
        writeInt(if (tempIsDoubleDecker != null) {
            writeInt(1)
            if (tempIsDoubleDecker) 1 else 0
        } else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateSTG> = object : Parcelable.Creator<TemplateSTG> {
            override fun createFromParcel(source: Parcel): TemplateSTG = TemplateSTG(source)
            override fun newArray(size: Int): Array<TemplateSTG?> = arrayOfNulls(size)
        }
    }
}
