/*
 * Wraps a single refresh token string as a request payload.
 */
package welnoto.com.bis.model.request

data class RequestRefreshTokenModel(
    val refreshToken: String

)
