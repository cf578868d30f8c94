package welnoto.com.bis.adapter.ticketViewHolder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.c.a.a.a_2;
import com.c.a.a.b_2;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RowBoardingBus;

/**
 * Boarding-point header: name, address, departure time and trip seats left.
 */
public class TicketHeaderItem extends a_2 {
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
    public void bind(b_2 viewHolder, int position) {
        d.a.a.a_2 holder = (d.a.a.a_2) viewHolder;
        TextView name = holder.c().findViewById(R.id.boarding_list_name);
        if (name != null) { name.setText(dataRow.getBpName()); }
        TextView seatLeft = holder.c().findViewById(R.id.boarding_list_seat_left);
        if (seatLeft != null) { seatLeft.setText(String.valueOf(
                dataRow.getTripSeatAvailableAmount()
        )); }
        CardView cvSeatLeft = holder.c().findViewById(R.id.boarding_list_right_card);
        if (cvSeatLeft != null) { cvSeatLeft
                .setVisibility(dataRow.getTripIsPatas() ? View.GONE : View.VISIBLE); }
        TextView address = holder.c().findViewById(R.id.boarding_list_address);
        // Text is always set here. ExpandableTicketItem decides whether it is visible.
        if (address != null) { address.setText(dataRow.getBpAddress()); }
        TextView time = holder.c().findViewById(R.id.boarding_list_time);
        if (time != null) { time.setText(dataRow.getDepartureTime()); }
    }
}
