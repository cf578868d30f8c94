/*
 * Holds three optional parts, a destination list, a source list and a template, and writes them to
 * an Android Parcel with a presence flag before each. For each field, writeToParcel emits 1
 * followed by its data, or a lone 0 when it is null. The parcel constructor reads the flags and
 * data in the same order, so both sides must change together. For example, a value with only a
 * template set writes 0, 0, 1, then the template's own fields.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class ResultSTG(
    val subPoDestination: List<SubPoDestination>? = null,
    val subPoSource: List<SubPoSource>? = null,
    val template: TemplateSTG? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.run {
            // A nonzero flag means the list is present, and its element count comes next, followed
            // by each element.
            if (readInt() != 0){
                arrayListOf<SubPoDestination>().apply {
                    val size: Int = parcel.readInt()
                    for (i in 0 until size)
                        add(SubPoDestination.CREATOR.createFromParcel(parcel))
                }
            } else {
                null
            }
        },
        parcel.run {
            if (readInt() != 0){
                arrayListOf<SubPoSource>().apply {
                    val size: Int = parcel.readInt()
                    for (i in 0 until size)
                        add(SubPoSource.CREATOR.createFromParcel(parcel))
                }
            } else {
                null
            }
        },
        parcel.run {
            if (readInt() != 0){
                // The template has no count; its own CREATOR reads its fields directly after the
                // flag.
                TemplateSTG.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list still writes flag 1 and count 0, so it comes back as an empty list rather
        // than null.
        if (subPoDestination != null){
            parcel.writeInt(1)
            parcel.writeInt(subPoDestination?.size ?: 0)
            subPoDestination?.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (subPoSource != null){
            parcel.writeInt(1)
            parcel.writeInt(subPoSource?.size ?: 0)
            subPoSource?.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (template != null){
            parcel.writeInt(1)
            template.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultSTG> {
        override fun createFromParcel(parcel: Parcel): ResultSTG {
            return ResultSTG(parcel)
        }

        override fun newArray(size: Int): Array<ResultSTG?> {
            return arrayOfNulls(size)
        }
    }
}
