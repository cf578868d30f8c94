/*
 * Handles a click on a boarding point header in TicketFragment's list. It first collapses any
 * other open row, then loads this row's routes through the fragment the first time, or only
 * toggles the group once its routes are in. The fragment's selectedPosArr, which is filled after a
 * successful route load, decides between the two paths.
 */
package welnoto.com.bis.fragment

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import welnoto.com.bis.R
import welnoto.com.bis.adapter.ticketViewHolder.ExpandableTicketItem
import welnoto.com.bis.model.response.ResultBoardingBus
import welnoto.com.bis.model.response.RowBoardingBus

class BoardingRowClickCallback(private val fragment: TicketFragment,
                         private val row: RowBoardingBus,
                         private val result: ResultBoardingBus) : (Int, ViewHolder, RowBoardingBus) -> Unit {

    override fun invoke(position: Int, vh: ViewHolder, dataRowBoarding: RowBoardingBus) {
        when (val item = fragment.bpAdapter.getItem(vh)) {
            is ExpandableTicketItem -> {
                // The row's index in the full response is the position this callback passes to
                // collapseOtherChild, selectedPosArr and scrollToPositionWithOffset.
                val tempIndex = result.rows.indexOf(dataRowBoarding)
                // Close other parent
                fragment.collapseOtherChild(tempIndex)
                when (fragment.selectedPosArr.contains(tempIndex)) {
                    // While the route request runs, the inner spinner shows, the address hides and
                    // the row container is disabled. A false from the callback restores all three.
                    false -> {
                        // Load the routes of this boarding point
                        fragment.doRouteBoardingRequest(row.tripId, row.bpId, tempIndex, row.tripIsPatas, item, dataRowBoarding) { isProgressInner ->
                            vh.containerView?.findViewById<ProgressBar>(R.id.boarding_list_inner_progress)?.visibility = when (isProgressInner) { true -> View.VISIBLE; else -> View.GONE }
                            vh.containerView?.findViewById<TextView>(R.id.boarding_list_address)?.visibility = when (isProgressInner) { true -> View.GONE; else -> View.VISIBLE }
                            vh.containerView?.findViewById<LinearLayout>(R.id.boarding_list_view_container)?.isEnabled = when (isProgressInner) { true -> false; else -> true }
                        }
                    }
                    else -> {
                        item.toggle()
                        fragment.llManager.scrollToPositionWithOffset(tempIndex, 0)
                        // Waits 200 ms before reading isGroupExpanded, then shows the address only
                        // if the group ended up expanded.
                        Handler().postDelayed ({ vh.containerView?.findViewById<TextView>(R.id.boarding_list_address)?.visibility = when (item.isGroupExpanded) { true -> View.VISIBLE; else -> View.GONE } }, 200)
                    }
                }
            }
        }
    }

}
