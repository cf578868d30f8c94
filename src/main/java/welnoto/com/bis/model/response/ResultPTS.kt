/*
 * Holds departure date, seat number, trip id and the subPoIdFrom and subPoIdTo ids.
 */
package welnoto.com.bis.model.response

data class ResultPTS(
    val departureDate: String,
    val seatNumber: String,
    val subPoIdFrom: Int,
    val subPoIdTo: Int,
    val tripId: Int
)
