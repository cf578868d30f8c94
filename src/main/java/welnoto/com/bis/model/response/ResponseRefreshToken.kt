/*
 * Holds a token-refresh reply: error flag, code, message, and a result that may be null.
 */
package welnoto.com.bis.model.response

data class ResponseRefreshToken(
    val error: Boolean,
    val code: Int,
    val message: String,
    val result: ResultRefreshTokenModel? = null
)
