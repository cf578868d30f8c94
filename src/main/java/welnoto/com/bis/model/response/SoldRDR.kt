/*
 * Holds sold data for each deck as mutable strings, Java-serializable.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class SoldRDR (
    var firstDeck: String,
    var secondDeck: String
): Serializable
