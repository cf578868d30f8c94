/*
 * Holds two string quotas, one per deck, which stay reassignable after creation.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class QuotaRDR(
    var firstDeck: String,
    var secondDeck: String
) : Serializable
