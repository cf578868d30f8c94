/*
 * Holds an error flag, code, message and an optional ResultCreateTransaction defaulting to null.
 */
package welnoto.com.bis.model.response

data class ResponseCreateTransactionModel(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultCreateTransaction? = null
)
