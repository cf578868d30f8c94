/*
 * Holds a ticket URL together with paper width and printer DPI as integers.
 */
package welnoto.com.bis.model.response

data class ResultPrint(
    val urlTicket: String,
    val paperWidth: Int,
    val printerDPI: Int
)
