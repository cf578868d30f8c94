/*
 * Carries an error flag, a code, a message and an optional route boarding result between Android
 * components as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: the boolean as 1 or 0, then code, message and the flagged result.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseRouteBoardingModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultRouteBoarding? = null) : Parcelable {
    /**
     * A zero presence int leaves result null and reads nothing more, and a null message string
     * makes the !! check throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) ResultRouteBoarding.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeInt(code)
        parcel.writeString(message)
        // A presence flag precedes the optional result
        if (result != null) {
            parcel.writeInt(1)
            result.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResponseRouteBoardingModel> {
        override fun createFromParcel(parcel: Parcel): ResponseRouteBoardingModel =
            ResponseRouteBoardingModel(parcel)

        override fun newArray(size: Int): Array<ResponseRouteBoardingModel?> = arrayOfNulls(size)
    }
}
