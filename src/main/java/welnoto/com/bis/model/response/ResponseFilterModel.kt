/*
 * Holds a filter reply: error flag, code, message, and a result that may be absent (null).
 */
package welnoto.com.bis.model.response

data class ResponseFilterModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultFilter? = null,
)
