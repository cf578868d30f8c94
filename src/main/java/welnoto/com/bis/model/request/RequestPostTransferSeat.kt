/*
 * Holds the seat, trip, date, from/to ids and token for one transfer request.
 */
package welnoto.com.bis.model.request

data class RequestPostTransferSeat(
    val departureDate: String,
    val seatNumber: String,
    val subPoIdFrom: Int,
    val subPoIdTo: Int,
    val token: String,
    val tripId: Int
)
