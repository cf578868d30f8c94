/*
 * Persists two image strings, one for login and one for the menu header, until clearAll sets both
 * empty.
 */
package welnoto.com.bis.model

import com.chibatching.kotpref.KotprefModel

object BISGeneralPref : KotprefModel() {

    var loginImage by stringPref("")
    var menuHeaderImage by stringPref("")

    fun clearAll() {
        loginImage = ""
        menuHeaderImage = ""
    }
}
