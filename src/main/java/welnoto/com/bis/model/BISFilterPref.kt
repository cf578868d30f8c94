/*
 * Keeps the trip search filters (origin and destination city codes, fleet status and fleet code)
 * as persisted strings, and clearAll empties all four.
 */
package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel

object BISFilterPref : KotprefModel() {

    var cityCodeOrigin by stringPref("")
    var cityCodeDestination by stringPref("")
    var fleetStatus by stringPref("")
    var fleetCode by stringPref("")

    fun clearAll() {
        cityCodeDestination = ""
        cityCodeOrigin = ""
        fleetCode = ""
        fleetStatus = ""
    }
}
