/*
 * Pairs an integer type tag with an optional ArmadaRow, and can be passed as a Parcel or through
 * Java serialization. The tag is written first, then a presence flag and, only when the row
 * exists, the row's own fields through ArmadaRow's writer.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ArmadaRowType(
    val type : Int,
    val row: ArmadaRow?
) : Parcelable, Serializable {
    // The row is preceded by a presence flag: 1 when written, 0 when null
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) ArmadaRow.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        if (row != null) {
            parcel.writeInt(1)
            // The row is written inline without a class name, so the reader must call
            // ArmadaRow.CREATOR directly to read it back.
            row.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArmadaRowType> {
        override fun createFromParcel(parcel: Parcel): ArmadaRowType {
            return ArmadaRowType(parcel)
        }

        override fun newArray(size: Int): Array<ArmadaRowType?> {
            return arrayOfNulls(size)
        }
    }
}
