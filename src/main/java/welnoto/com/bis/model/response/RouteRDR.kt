/*
 * Immutable route summary of cities, departure and arrival times and service flags. It is
 * Serializable, and its Int, String and Boolean fields are serializable too.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class RouteRDR (val routeId: Int,
               val cityCodeFrom: String,
               val cityNameFrom: String,
               val cityCodeTo: String,
               val cityNameTo: String,
               val departureDateTime: String,
               val arrivalDateTime: String,
               val pickUpService: Boolean,
               val dropOffService: Boolean): Serializable
