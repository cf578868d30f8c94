/*
 * Bundles eight nested objects, po through seat, into one value that implements
 * java.io.Serializable.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class ResultRDR(
    val po: PoRDR,
    val fleet: FleetRDR,
    val template: TemplateRDR,
    val trip: TripRDR,
    val subPo: SubPoRDR,
    val boarding: BoardingRDR,
    val route: RouteRDR,
    val seat: SeatRDR
): Serializable
