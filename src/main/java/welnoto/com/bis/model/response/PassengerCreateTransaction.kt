/*
 * Holds one passenger's booking details; the birthday is kept as text and the meal choice as an
 * Int.
 */
package welnoto.com.bis.model.response

data class PassengerCreateTransaction(
    val bookingCode: String,
    val name: String,
    val email:String,
    val phone: String,
    val idNumber: String,
    val birthday: String,
    val isMeal: Int,
    val seatNumber: String,
    val price: Int

)
