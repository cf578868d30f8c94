/*
 * Holds a sub-PO id and name as a Serializable value pair.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class SubPoRDR (
        val subPoId: Int,
        val subPoName: String
) : Serializable
