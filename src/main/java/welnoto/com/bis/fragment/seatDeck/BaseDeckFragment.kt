/*
 * Turns a comma-separated seat-layout string into typed seat items for a grid deck view, and reads
 * the route, chosen seat and transfer flag from the fragment arguments. computeStringForBusLayout
 * walks each code, closing a group at every code that ends in 'B', and passes each code to
 * assignSeatToItems, which appends one item to seatItems according to the code's markers. The
 * column count comes from the first group only. seatItems, codeSegments and columnSize are shared
 * fields rebuilt on each compute call, so they are meaningful only after it has run.
 */
package welnoto.com.bis.fragment.seatDeck

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import welnoto.com.bis.adapter.deck.BusLayoutAdapter
import welnoto.com.bis.fragment.BaseFragment
import welnoto.com.bis.model.deck.AbstractSeatItem
import welnoto.com.bis.model.deck.SeatCenterItem
import welnoto.com.bis.model.deck.SeatEdgeItem
import welnoto.com.bis.model.deck.SeatEmptyItem
import welnoto.com.bis.model.response.ResultRDR

open class BaseDeckFragment : BaseFragment() {

    /**
     * Argument keys read in onCreate; callers must store the route, chosen seat and transfer flag
     * under these names.
     */
    companion object {
        const val dataKey = "data-route"
        const val dataChoosenSeat = "data-choosen-seat"
        const val dataIsTransfer = "data-is-transfer"
    }

    internal var choosenSeatString: String? = null

    internal var isTransfer: Boolean = false

    internal var dataRoute: ResultRDR? = null

    internal var deckAdapter : BusLayoutAdapter? = null

    internal var layoutManager : GridLayoutManager? = null

    internal var columnSize: Int = 0

    /**
     * Ordered seat items, one per code; replaced by a new list on each computeStringForBusLayout
     * call.
     */
    internal var seatItems: MutableList<AbstractSeatItem> = ArrayList()

    /**
     * Hyphen segments of the most recent code that took an -S- path; only the last element is
     * used, as that item's code.
     */
    internal var codeSegments = mutableListOf<String>()

    // Maps a single seat code to the matching seat item by its markers (B, D, E, -S-, -T, -R)
    private fun assignSeatToItems(s: String) {
        // Trailing empty segments are dropped, so "A-" yields just ["A"].
        val segments = s.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (!segments.isEmpty()) {
            // codeSegments is cleared first so it holds only this code's segments.
            codeSegments.clear()
            if (s.last() == 'B') {
                // Splits the last hyphen segment on an empty pattern; a D edge item needs exactly
                // two pieces with "D" in the last one.
                val split = segments[segments.size -1].split("".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size == 2 && split[split.size -1].contains("D")) {
                    seatItems.add(SeatEdgeItem(s, "D"))
                } else if (s.contains("-S-")) {
                    codeSegments.addAll(segments.asList())
                    if (!codeSegments.isEmpty()) {
                        // Here and below, an -S- edge item is keyed by the last hyphen segment
                        // rather than the whole code, e.g. "1-S-4B" gives "4B".
                        seatItems.add(SeatEdgeItem(codeSegments[codeSegments.size -1], "-S-"))
                    }
                } else if (s.contains("-T")) {
                    seatItems.add(SeatEdgeItem(s, "-T"))
                } else if (s.contains("-R")) {
                    seatItems.add(SeatEdgeItem(s, "-R"))
                } else {
                    seatItems.add(SeatEmptyItem(s, "E"))
                }
            } else if (s.drop(s.length - 2).contains("E")) {
                seatItems.add(SeatEmptyItem(s, "E"))
            } else {
                if (s.contains("-S-")) {
                    codeSegments.addAll(segments.asList())
                    if (!codeSegments.isEmpty()) {
                        seatItems.add(SeatEdgeItem(codeSegments[codeSegments.size -1], "-S-"))
                    }
                } else if (s.drop(s.length - 2).contains("-R")) {
                    seatItems.add(SeatCenterItem(s, "-R"))
                } else if (s.drop(s.length - 2).contains("-T")) {
                    seatItems.add(SeatCenterItem(s, "-T"))
                } else {
                    // Codes with no recognized marker fall back to an -S- edge item.
                    codeSegments.addAll(segments.asList())
                    if (!codeSegments.isEmpty()) {
                        seatItems.add(SeatEdgeItem(codeSegments[codeSegments.size -1], "-S-"))
                    }
                }
            }
        }
    }

    private fun getColumnSize(list: List<String>): Int {
        if(!list.isEmpty()) {
            val sequence = list[0]
            // Each group ends with a comma, which dropLastWhile removes, so "A1,A2B," gives 2
            // columns; the result is 0 when no code ended in 'B'.
            val split = sequence.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return split.size
        }
        return 0
    }

    private fun isBusLayoutFromLeft(s: String): Boolean {
        return s.startsWith("left", ignoreCase = true)
    }

    internal fun computeStringForBusLayout(raw: String) {


        val seats = raw.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val sb = StringBuilder()
        val perFloor = ArrayList<String>()
        // Fresh lists so items from an earlier layout are not kept.
        codeSegments = ArrayList()
        seatItems = ArrayList()
        for (s in seats) {
            codeSegments.clear()
            sb.append(s).append(",")
            // a code ending in 'B' closes the current group of seats
            if (s.last() == 'B') {
                val floor = sb.toString()
                perFloor.add(floor)
                sb.setLength(0)
            }
           assignSeatToItems(s)

        }
        // Only the first group sets the grid width.
        columnSize =  getColumnSize(perFloor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argument = arguments
        if (argument != null) {
            // The chosen seat falls back to null when it is absent or not a String, and the
            // transfer flag falls back to false; nothing is read when there are no arguments.
            dataRoute = argument.get(dataKey) as ResultRDR
            choosenSeatString = argument.get(dataChoosenSeat) as? String
            isTransfer = argument.getBoolean(dataIsTransfer, false)
        }
    }
}
