package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel

object BISSeatPrefModel : KotprefModel() {
    var seatLeft by intPref(4)

    /**
     * Uses the same 4 as the seatLeft default, so both must change together.
     */
    fun reset() {
        seatLeft = 4
    }
}
