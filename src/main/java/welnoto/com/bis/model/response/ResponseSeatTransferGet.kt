/*
 * Parcelable response holding a code, an error flag, a message and an optional seat transfer
 * result. Here code is written before the error flag, unlike the route boarding response, so this
 * constructor and writeToParcel must stay paired.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseSeatTransferGet(
    val code: Int,
    val error: Boolean,
    val message: String,
    val result: ResultSTG? = null) : Parcelable {
    /**
     * A nonzero int restores error as true, and a zero presence int leaves result null without
     * reading a nested result.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() != 0) ResultSTG.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeString(message)
        // A presence flag precedes the optional result
        if (result != null) {
            parcel.writeInt(1)
            result.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseSeatTransferGet> {
        override fun createFromParcel(parcel: Parcel): ResponseSeatTransferGet {
            return ResponseSeatTransferGet(parcel)
        }

        override fun newArray(size: Int): Array<ResponseSeatTransferGet?> {
            return arrayOfNulls(size)
        }
    }
}
