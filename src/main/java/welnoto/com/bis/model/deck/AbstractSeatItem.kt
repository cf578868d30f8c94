package welnoto.com.bis.model.deck

/**
 * One cell of a deck layout. label is the seat label (or the raw code), layoutPosition the layout
 * code ("D", "-S-", "-R", "-T", "E"), and type picks the view holder in BusLayoutAdapter:
 * 0 centre, 1 edge, any other value empty.
 */
abstract class AbstractSeatItem(
        val label: String,
        val layoutPosition: String
) {
    abstract val type: Int
}
