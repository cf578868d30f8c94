/*
 * Immutable record of a route's fleet, departure date, origin, destination and boarding point,
 * with only the generated data-class members.
 */
package welnoto.com.bis.model.response

data class RouteCreateTransaction(
    val poBrand : String,
    val routeId : Int,
    val fleetCode : String,
    val fleetClass : String,
    val departureDate : String,
    val cityCodeFrom : String,
    val cityNameFrom : String,
    val cityCodeTo : String,
    val cityNameTo : String,
    val boardingPointName : String,
    val boardingPointAddress : String
)
