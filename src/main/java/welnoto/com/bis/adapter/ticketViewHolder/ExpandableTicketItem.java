package welnoto.com.bis.adapter.ticketViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.a.d_2;
import c.c.b.g;
import c.m;

import com.c.a.a_2;
import com.c.a.b_2;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RowBoardingBus;

/**
 * Expandable boarding-point header. Reuses TicketHeaderItem binding, then adds address visibility
 * and a click callback for the whole row.
 */
public class ExpandableTicketItem extends TicketHeaderItem implements b_2 {

    private a_2 expandableGroup;
    private final RowBoardingBus dataRow;
    private final d_2<Integer, com.c.a.a.b_2, RowBoardingBus, m> callback;
    private final int numOfData;

    public ExpandableTicketItem(RowBoardingBus dataRow, int numOfData,
            d_2<? super Integer, ? super com.c.a.a.b_2, ? super RowBoardingBus, m> callback) {
        super(dataRow);
        this.dataRow = dataRow;
        this.callback = (d_2<Integer, com.c.a.a.b_2, RowBoardingBus, m>) callback;
        this.numOfData = numOfData;
    }

    // Default-argument entry point: numOfData falls back to 0 when bit 2 of the mask is set.
    public ExpandableTicketItem(RowBoardingBus dataRow, int numOfData, d_2 callback, int mask, g marker) {
        this(dataRow, (mask & 2) != 0 ? 0 : numOfData, callback);
    }

    public final int getNumOfData() {
        return numOfData;
    }

    @Override
    public void bind(com.c.a.a.b_2 viewHolder, int position) {
        // Must run first: the header bind sets the address text, and this method only adjusts its
        // visibility.
        super.bind(viewHolder, position);
        d.a.a.a_2 holder = (d.a.a.a_2) viewHolder;
        TextView address = holder.c().findViewById(R.id.boarding_list_address);
        if (address != null) {
            // setExpandableGroup must have been called before binding, otherwise this dereferences
            // null. The address shows only while the group is expanded.
            address.setVisibility(expandableGroup.a() ? View.VISIBLE : View.GONE);
        }
        LinearLayout llContainer = holder.c().findViewById(R.id.boarding_list_view_container);
        if (llContainer != null) {
            // Passes position, holder and row so the caller can act on this exact header.
            llContainer.setOnClickListener(v -> callback.invoke(position, viewHolder,dataRow));
        }
    }

    @Override
    public void setExpandableGroup(a_2 onToggleListener) {
        this.expandableGroup = onToggleListener;
    }

    /**
     * Like toggle, this needs setExpandableGroup to have been called first.
     */
    public final boolean isGroupExpanded() {
        return expandableGroup.a();
    }

    public final void toggle() {
        expandableGroup.c();
    }
}
