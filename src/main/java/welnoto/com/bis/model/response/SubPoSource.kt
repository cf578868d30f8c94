/*
 * Parcels optional seat-availability, booked and sold records plus a sub-PO id and name. Each
 * optional field is written as a presence flag followed, only when present, by the nested object's
 * own parcel data. The Parcel constructor reads that same sequence back.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class SubPoSource(val availableTransferedSeat: AvailableTransferedSeat? = null, val booked: BookedSTG? = null, val sold: SoldSTG? = null, val subPoId: Int, val subPoName: String) : Parcelable {
    /**
     * Each flag is read first; a nonzero flag makes the nested CREATOR consume that object's data
     * before the next field is read.
     */
    constructor(source: Parcel) : this(
            source.readInt().run { if (this!=0) AvailableTransferedSeat.CREATOR.createFromParcel(source) else null },
            source.readInt().run { if (this!=0) BookedSTG.CREATOR.createFromParcel(source) else null },
            source.readInt().run { if (this!=0) SoldSTG.CREATOR.createFromParcel(source) else null },
            source.readInt(),
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writes 1 then the object, or only 0, matching the constructor's flag check.
        if (availableTransferedSeat != null) {
            writeInt(1)
            availableTransferedSeat.writeToParcel(dest, 0)
        } else writeInt(0)
        if (booked != null) {
            writeInt(1)
            booked.writeToParcel(dest, 0)
        } else writeInt(0)
        if (sold != null) {
            writeInt(1)
            sold.writeToParcel(dest, 0)
        } else writeInt(0)
        writeInt(subPoId)
        writeString(subPoName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubPoSource> = object : Parcelable.Creator<SubPoSource> {
            override fun createFromParcel(source: Parcel): SubPoSource = SubPoSource(source)
            override fun newArray(size: Int): Array<SubPoSource?> = arrayOfNulls(size)
        }
    }
}
