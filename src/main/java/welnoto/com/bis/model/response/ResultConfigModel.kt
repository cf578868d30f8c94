/*
 * Carries eight Boolean flags as one immutable value with generated equality and copy.
 */
package welnoto.com.bis.model.response

data class ResultConfigModel(
	val userActive: Boolean,
	val ticketSales: Boolean,
	val manifest: Boolean,
	val seatTransfer: Boolean,
	val tripFinancing: Boolean,
	val ticketCancellation: Boolean,
	val quickManifest: Boolean,
	val qrScan: Boolean
)
