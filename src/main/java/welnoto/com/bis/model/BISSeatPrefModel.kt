package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel
import welnoto.com.bis.util.BISConstant

object BISSeatPrefModel : KotprefModel() {
    var seatLeft by intPref(BISConstant.MAX_SEAT_BOOKED)

    /**
     * Sets seatLeft back to its default, the most seats one booking may hold.
     */
    fun reset() {
        seatLeft = BISConstant.MAX_SEAT_BOOKED
    }
}
