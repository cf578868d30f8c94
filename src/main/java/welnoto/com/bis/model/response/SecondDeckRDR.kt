/*
 * Pairs a second deck's seat matrix template with its price, both strings.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class SecondDeckRDR (
    val templateSeatMatrix: String,
    val price: String
): Serializable
