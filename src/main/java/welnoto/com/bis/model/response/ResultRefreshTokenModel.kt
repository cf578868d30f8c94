/*
 * Holds two token strings, each paired with its valid-time string.
 */
package welnoto.com.bis.model.response

data class ResultRefreshTokenModel(
    val token: String,
    val refreshToken: String,
    val tokenValidTime: String,
    val refreshTokenValidTime: String,
)
