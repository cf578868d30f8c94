/*
 * Groups four integer figures, so no amount here can hold a fraction.
 */
package welnoto.com.bis.model.response

data class Online(
    val tickets: Int,
    val total: Int,
    val commission: Int,
    val deposit: Int
)
