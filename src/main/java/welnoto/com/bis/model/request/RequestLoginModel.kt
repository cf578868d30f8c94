/*
 * Holds the user name and password for a login request, both as plain strings.
 */
package welnoto.com.bis.model.request

data class RequestLoginModel(
    val userName: String,
    val userPassword: String
)
