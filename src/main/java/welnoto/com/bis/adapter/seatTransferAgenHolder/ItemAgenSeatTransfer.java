package welnoto.com.bis.adapter.seatTransferAgenHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.a.b_2;
import c.m;

import com.c.a.a.a_2;

import welnoto.com.bis.R;

/**
 * One sub-PO row: shows its name and hands its id to the callback when tapped.
 */
public class ItemAgenSeatTransfer extends a_2 {

    private final int subPOId;
    private final String subPOName;
    private final b_2<Integer, m> callback;

    public ItemAgenSeatTransfer(int subPOId, String subPOName, b_2<? super Integer, m> callback) {
        super();
        this.subPOId = subPOId;
        this.subPOName = subPOName;
        // Narrowing to Integer holds because the callback is only ever given subPOId.
        this.callback = (b_2<Integer, m>) callback;
    }

    @Override
    public int getLayout() {
        return R.layout.item_agen_seat_transfer;
    }

    @Override
    public void bind(com.c.a.a.b_2 viewHolder, int position) {
        d.a.a.a_2 holder = (d.a.a.a_2) viewHolder;
        TextView tv = holder.c().findViewById(R.id.item_agen_seat_transfer_name);
        // Views absent from the layout are skipped rather than failing the bind.
        if (tv != null) { tv.setText(subPOName); }
        LinearLayout ll = holder.c().findViewById(R.id.item_agen_seat_transfer_container);
        if (ll != null) {
            ll.setOnClickListener(v -> callback.invoke(subPOId));
        }
    }
}
