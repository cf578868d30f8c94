package welnoto.com.bis.model.deck

/**
 * A cell bound by BusLayoutAdapter's edge holder (type 1), the steering wheel "D" included.
 */
class SeatEdgeItem(label: String, layoutPosition: String) : AbstractSeatItem(label, layoutPosition) {
    override val type: Int
        get() = 1
}
