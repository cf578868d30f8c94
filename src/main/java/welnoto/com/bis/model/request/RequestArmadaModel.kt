/*
 * Filters and a paging window for a fleet query, with empty strings and zero as defaults.
 */
package welnoto.com.bis.model.request

data class RequestArmadaModel(
    var departureDate: String,
    var cityCodeOrigin:String = "",
    var cityCodeDestination:String = "",
    var fleetStatus: String = "",
    var fleetCode:String = "",
    var fromRow: Int = 0,
    val limitRow: Int = 20
)
