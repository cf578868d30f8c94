package welnoto.com.bis.model.deck

/**
 * A blank cell: BusLayoutAdapter gives it an empty view and binds nothing.
 */
class SeatEmptyItem(label: String, layoutPosition: String) : AbstractSeatItem(label, layoutPosition) {
    override val type: Int
        get() = 2
}
