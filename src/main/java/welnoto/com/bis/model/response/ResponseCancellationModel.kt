/*
 * Holds an error flag, code, message and an optional ResultCancel defaulting to null.
 */
package welnoto.com.bis.model.response

data class ResponseCancellationModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultCancel? = null
)
