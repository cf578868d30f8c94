/*
 * Ties one passenger entry to a transaction id and booking code.
 */
package welnoto.com.bis.model.response

data class ResultEditManifest(

	val transactionId: Int,

	val bookingCode: String,

	val passenger: PassengerEditManifest
)
