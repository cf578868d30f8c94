/*
 * Pairs a numeric id with a brand string, and is Java-serializable.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class PoRDR(
    val poId: Int,
    val poBrand: String
) : Serializable
