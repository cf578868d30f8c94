/*
 * Pairs a seat matrix template with a price kept as text; Java-serializable.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class FirstDeckRDR(

    val templateSeatMatrix: String,

    val price: String

): Serializable
