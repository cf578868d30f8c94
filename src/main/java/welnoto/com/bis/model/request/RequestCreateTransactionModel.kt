/*
 * Booking request for one route and date, with one set of pickup and drop-off addresses shared by
 * every PassengerTransaction in the list.
 */
package welnoto.com.bis.model.request

data class RequestCreateTransactionModel(
    val routeId: Int,
    val departureDate: String,
    val isPickup: Int,
    val pickupAddress: String,
    val dropOffAddress: String,
    val passengers: List<PassengerTransaction>
)
