/*
 * Holds a seat-transfer reply; code comes first, and the result may be null.
 */
package welnoto.com.bis.model.response

data class ResponsePostTransferSeat(
    val code: Int,
    val error: Boolean,
    val message: String,
    val result: ResultPTS? = null,
)
