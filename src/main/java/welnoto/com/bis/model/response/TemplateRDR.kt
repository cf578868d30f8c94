/*
 * Serializable template record: an id, a double-decker flag and optional first and second deck
 * layouts.
 */
package welnoto.com.bis.model.response

import java.io.Serializable

data class TemplateRDR(
        val tempId: Int,
        val tempIsDoubleDecker: Boolean,
        val firstDeck: FirstDeckRDR? = null,
        val secondDeck: SecondDeckRDR? = null) : Serializable
