/*
 * Holds one passenger's name, phone, meal value and seat number; RequestCreateTransactionModel
 * carries a list of these.
 */
package welnoto.com.bis.model.request

data class PassengerTransaction(
    val name: String,
    val phone: String,
    val isMeal: Int,
    val seatNumber: String
)
