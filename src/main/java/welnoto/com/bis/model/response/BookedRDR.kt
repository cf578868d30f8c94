/*
 * Two mutable, non-null deck strings, serializable through Java serialization.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class BookedRDR(
        var firstDeck: String,
        var secondDeck:String
) : Serializable
