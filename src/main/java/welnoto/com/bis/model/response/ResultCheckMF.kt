/*
 * Holds one booking record as read-only values: the traveller, seat, route, pickup and dropoff,
 * billed price, seller, origin and destination cities, departure date, and whether it can be
 * cancelled or edited.
 */
package welnoto.com.bis.model.response

/**
 * No property is nullable, so every value must be supplied; dates stay unparsed strings, and
 * equality compares all fields.
 */
data class ResultCheckMF(
    val poId: Int,
    val poBrand: String,
    val subPoId: Int,
    val subPoIName: String,
    val bpId: Int,
    val bpName: String,
    val bpAddress: String,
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
