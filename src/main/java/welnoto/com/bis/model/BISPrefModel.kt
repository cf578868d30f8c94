/*
 * Holds the signed-in user's session in persisted preferences: the login flag, identity, client
 * credentials, and tokens with their validity times. Each assignment is written through its
 * Kotpref delegate, and clearAll returns every field to its default of false, 0 or empty.
 */
package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel

object BISPrefModel : KotprefModel() {
    var isUserLoggedIn by booleanPref(false)
    var userId by intPref(0)
    var userName by stringPref("")
    var userCompany by stringPref("")
    var userAccess by stringPref("")
    var userStatus by intPref(0)
    var clientId by stringPref("")
    var clientKey by stringPref("")
    var subPOId by stringPref("")
    var token by stringPref("")
    /**
     * Validity times are kept as raw strings, and nothing here parses or compares them.
     */
    var tokenValidTime by stringPref("")
    var refreshToken by stringPref("")
    var refreshTokenValidTime by stringPref("")

    fun clearAll() {
        isUserLoggedIn = false
        userId = 0
        userName = ""
        userCompany = ""
        userAccess = ""
        userStatus = 0
        clientId = ""
        clientKey = ""
        subPOId = ""
        token = ""
        tokenValidTime = ""
        refreshToken = ""
        refreshTokenValidTime = ""
    }
}
