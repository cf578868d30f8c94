/*
 * Stores eight feature flags as persisted booleans, and each reads false until it is first
 * written.
 */
package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel

object BISSettingPref : KotprefModel() {

    var userActive by booleanPref(false)
    var ticketSales by booleanPref(false)
    var manifest by booleanPref(false)
    var seatTransfer by booleanPref(false)
    var tripFinancing by booleanPref(false)
    var ticketCancellation by booleanPref(false)
    var quickManifest by booleanPref(false)
    var qrScan by booleanPref(false)

    /**
     * Sets every flag back to false, which matches a store that was never written, so each flag
     * reads false until it is set again.
     */
    fun clearAll() {
        userActive = false
        ticketSales = false
        manifest = false
        seatTransfer = false
        tripFinancing = false
        ticketCancellation = false
        quickManifest = false
        qrScan = false
    }
}
