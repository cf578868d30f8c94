/*
 * Bundles three child rows into one Parcelable by writing each child back to back into the same
 * Parcel. Reading works only because each child's creator consumes exactly its own fields.
 */
package welnoto.com.bis.model.response

import android.os.Parcel
import android.os.Parcelable

data class RowRouteAndArmadaRow(
    val armadaRow: ArmadaRowTypeDate,
    val rowRouteBoarding: RowRouteBoarding,
    val rowBoardingBus: RowBoardingBus
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is armada, route boarding, then bus, and createFromParcel reads in this same
        // order.
        armadaRow.writeToParcel(parcel, 0)
        rowRouteBoarding.writeToParcel(parcel, 0)
        rowBoardingBus.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<RowRouteAndArmadaRow> {
        override fun createFromParcel(parcel: Parcel): RowRouteAndArmadaRow {
            return RowRouteAndArmadaRow(
                armadaRow = ArmadaRowTypeDate.CREATOR.createFromParcel(parcel),
                rowRouteBoarding = RowRouteBoarding.CREATOR.createFromParcel(parcel),
                rowBoardingBus = RowBoardingBus.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RowRouteAndArmadaRow?> {
            return arrayOfNulls(size)
        }
    }
}
