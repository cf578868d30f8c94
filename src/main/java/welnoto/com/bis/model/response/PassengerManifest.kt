/*
 * Holds one passenger's booking as a flat, immutable record: contact details, seat, meal and
 * pickup choices, billed price, seller, fleet and origin and destination cities.
 */
package welnoto.com.bis.model.response

/**
 * Dates stay unparsed strings, and the sales, cancel and edit flags only carry values, since the
 * class has no logic to check them.
 */
data class PassengerManifest(
    val transactionId: Int,
    val routeId: Int,
    val bookingCode: String,
    val name: String,
    val phone: String,
    val email: String,
    val birthday: String,
    val seatNumber: String,
    val isMeal: Boolean,
    val isPickup: Boolean,
    val pickupAddress: String,
    val dropoffAddress: String,
    val membershipId: Int,
    val priceBilled: Int,
    val soldById: Int,
    val soldBy: String,
    val fleetCode: String,
    val fleetClass: String,
    val cityCodeFrom: String,
    val cityNameFrom: String,
    val cityCodeTo: String,
    val cityNameTo: String,
    val departureDate: String,
    val isOnlineSales: Boolean,
    val cancelable: Boolean,
    val editable: Boolean
)
