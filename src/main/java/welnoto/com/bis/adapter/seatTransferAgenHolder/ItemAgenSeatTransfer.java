/*
 * A Groupie list row that shows one name and, when its container is tapped, passes the stored
 * integer id back through the callback given at construction. Each view lookup in bind is
 * null-checked, so a layout lacking either view just skips that step.
 */
package welnoto.com.bis.adapter.seatTransferAgenHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;

public class ItemAgenSeatTransfer extends Item {

    private final int subPOId;
    private final String subPOName;
    private final Function1<Integer, Unit> callback;

    public ItemAgenSeatTransfer(int subPOId, String subPOName, Function1<? super Integer, Unit> callback) {
        super();
        this.subPOId = subPOId;
        this.subPOName = subPOName;
        // The wildcard callback is cast to the exact type so it can be stored; it still accepts
        // the boxed subPOId.
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public int getLayout() {
        return R.layout.item_agen_seat_transfer;
    }

    @Override
    public void bind(ViewHolder holder, int position) {
        TextView tv = holder.getContainerView().findViewById(R.id.item_agen_seat_transfer_name);
        if (tv != null) { tv.setText(subPOName); }
        LinearLayout ll = holder.getContainerView().findViewById(R.id.item_agen_seat_transfer_container);
        if (ll != null) {
            ll.setOnClickListener(v -> callback.invoke(subPOId));
        }
    }
}
