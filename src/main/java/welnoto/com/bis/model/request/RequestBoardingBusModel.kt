/*
 * Boarding query for a date and trip id, with paging passed as strings that default to "0" and
 * "1000".
 */
package welnoto.com.bis.model.request

data class RequestBoardingBusModel(
    var departureDate: String = "",
    val tripId: Int = 0,
    val fromRow: String = "0",
    val limitRow: String = "1000"
)
