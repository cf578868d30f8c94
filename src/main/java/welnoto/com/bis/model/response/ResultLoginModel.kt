/*
 * Holds a login result: user details, client id and key, and a token and refresh token with their
 * validity times as strings.
 */
package welnoto.com.bis.model.response

data class ResultLoginModel(
    val userId: Int,
    val userName: String,
    val userCompany: String,
    val userAccess: String,
    val userStatus: Int,
    val clientId: String,
    val clientKey: String,
    val subPoId: String,
    val token: String,
    val tokenValidTime: String,
    val refreshToken: String,
    val refreshTokenValidTime: String
)
