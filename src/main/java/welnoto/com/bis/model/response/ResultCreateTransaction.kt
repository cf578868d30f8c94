/*
 * Groups a route, payment details, addresses and a passenger list into one immutable value.
 */
package welnoto.com.bis.model.response

data class ResultCreateTransaction(

	val route: RouteCreateTransaction,

	val paymentCode: String,

	val paidDateTime: String,

	val isPickUp: Int,

	val pickUpAddress: String,

	val dropOffAddress: String,

	val totalPassengers: Int,

	val passengers: List<PassengerCreateTransaction>,
)
