package welnoto.com.bis.model.response

/**
 * Cancel result pairing a booking code with a numeric status and its label.
 */
data class ResultCancel(val bookingCode: String,
                        val status: Int,
                        val statusLabel: String)
