/*
 * Carries one date, held as a plain string rather than a parsed date type.
 */
package welnoto.com.bis.model.response

data class RequestFilter(
    val date: String
)
