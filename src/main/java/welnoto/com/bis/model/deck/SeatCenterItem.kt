package welnoto.com.bis.model.deck

/**
 * A cell bound by BusLayoutAdapter's centre holder (type 0).
 */
class SeatCenterItem(label: String, layoutPosition: String) : AbstractSeatItem(label, layoutPosition) {
    override val type: Int
        get() = 0
}
