/*
 * A row for one boarding point on a trip that fills name, seats left, address and departure time
 * from a RowBoardingBus. ExpandableTicketItem extends it and controls only whether the address
 * shows.
 */
package welnoto.com.bis.adapter.ticketViewHolder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RowBoardingBus;

public class TicketHeaderItem extends Item {
    private final RowBoardingBus dataRow;

    public TicketHeaderItem(RowBoardingBus dataRow) {
        super();
        this.dataRow = dataRow;
    }

    @Override
    public int getLayout() {
        return R.layout.item_boarding_list;
    }

    @Override
    public void bind(ViewHolder holder, int position) {
        TextView name = holder.getContainerView().findViewById(R.id.boarding_list_name);
        if (name != null) { name.setText(dataRow.getBpName()); }
        TextView seatLeft = holder.getContainerView().findViewById(R.id.boarding_list_seat_left);
        // String.valueOf turns the int into text; setText with a bare int would treat it as a
        // resource id.
        if (seatLeft != null) { seatLeft.setText(String.valueOf(
                dataRow.getTripSeatAvailableAmount()
        )); }
        CardView cvSeatLeft = holder.getContainerView().findViewById(R.id.boarding_list_right_card);
        // On a patas trip the trip-level seat card is hidden; TicketChildItem shows seats per
        // route in that case instead.
        if (cvSeatLeft != null) { cvSeatLeft
                .setVisibility(dataRow.getTripIsPatas() ? View.GONE : View.VISIBLE); }
        TextView address = holder.getContainerView().findViewById(R.id.boarding_list_address);
        if (address != null) { address.setText(dataRow.getBpAddress()); }
        TextView time = holder.getContainerView().findViewById(R.id.boarding_list_time);
        if (time != null) { time.setText(dataRow.getDepartureTime()); }
    }
}
