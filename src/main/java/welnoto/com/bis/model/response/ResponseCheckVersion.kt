/*
 * Holds an error flag, code, message and an optional ResultDevice defaulting to null.
 */
package welnoto.com.bis.model.response

data class ResponseCheckVersion(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultDevice? = null
)
