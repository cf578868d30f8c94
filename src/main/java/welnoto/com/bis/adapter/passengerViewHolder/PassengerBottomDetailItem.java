package welnoto.com.bis.adapter.passengerViewHolder;

import android.widget.TextView;

import c.c.b.ParamCheck;

import com.c.a.a.ListItem;
import com.c.a.a.ItemViewHolder;

import d.a.a.ItemHolder;

import welnoto.com.bis.R;

/**
 * Two-column text row with a left label and a right value, used in the passenger bottom list.
 */
public class PassengerBottomDetailItem extends ListItem {

    private final String leftText;
    private final String rightText;

    private ItemViewHolder viewHolder;

    public PassengerBottomDetailItem(String leftText, String rightText) {
        ParamCheck.check(leftText, "leftText");
        ParamCheck.check(rightText, "rightText");
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public void bind(ItemViewHolder _viewHolder, int position) {
        TextView v;
        ParamCheck.check(_viewHolder, "viewHolder");

        // Only the holder from the most recent bind is kept, so it can point at a view that has
        // since been bound for other content. setViewHolder overwrites it directly.
        this.viewHolder = _viewHolder;
        ItemHolder viewHolder = (ItemHolder) _viewHolder;

        v = (TextView) viewHolder.getItemView().findViewById(R.id.ps_bottom_item_left_text);
        if (v != null) {
            v.setText(this.leftText);
        }

        v = (TextView) viewHolder.getItemView().findViewById(R.id.ps_bottom_item_right_text);
        if (v != null) {
            v.setText(this.rightText);
        }
    }

    public final ItemViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public final void setViewHolder(ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public int getLayout() {
        return R.layout.passenger_bottom_list_item;
    }
}
