/*
 * A boarding-point header row that can expand and collapse. It reuses TicketHeaderItem's binding
 * and adds two things: the address line shows only while its Groupie ExpandableGroup is open, and
 * a tap on the container reports position, holder and row to the callback. The group reaches the
 * item through setExpandableGroup, which must run before bind, isGroupExpanded or toggle, since
 * each of those reads it.
 */
package welnoto.com.bis.adapter.ticketViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RowBoardingBus;

public class ExpandableTicketItem extends TicketHeaderItem implements ExpandableItem {

    /**
     * Null until setExpandableGroup is called; every read of it assumes that call has already
     * happened.
     */
    private ExpandableGroup expandableGroup;
    private final RowBoardingBus dataRow;
    private final Function3<Integer, ViewHolder, RowBoardingBus, Unit> callback;
    private final int numOfData;

    public ExpandableTicketItem(RowBoardingBus dataRow, int numOfData,
            Function3<? super Integer, ? super ViewHolder, ? super RowBoardingBus, Unit> callback) {
        super(dataRow);
        this.dataRow = dataRow;
        this.callback = (Function3<Integer, ViewHolder, RowBoardingBus, Unit>) callback;
        this.numOfData = numOfData;
    }

    // Default-argument entry point: numOfData falls back to 0 when bit 2 of the mask is set.
    public ExpandableTicketItem(RowBoardingBus dataRow, int numOfData, Function3 callback, int mask, DefaultConstructorMarker marker) {
        this(dataRow, (mask & 2) != 0 ? 0 : numOfData, callback);
    }

    public final int getNumOfData() {
        return numOfData;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        super.bind(viewHolder, position);
        TextView address = viewHolder.getContainerView().findViewById(R.id.boarding_list_address);
        if (address != null) {
            // The address text was already filled by super.bind; this only decides whether it
            // shows, so a collapsed group hides it.
            address.setVisibility(expandableGroup.isExpanded() ? View.VISIBLE : View.GONE);
        }
        LinearLayout llContainer = viewHolder.getContainerView().findViewById(R.id.boarding_list_view_container);
        if (llContainer != null) {
            // The tap does not toggle the group by itself; expanding goes through toggle(), which
            // asks the group to flip its state.
            llContainer.setOnClickListener(v -> callback.invoke(position, viewHolder,dataRow));
        }
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        this.expandableGroup = onToggleListener;
    }

    public final boolean isGroupExpanded() {
        return expandableGroup.isExpanded();
    }

    public final void toggle() {
        expandableGroup.onToggleExpanded();
    }
}
