/*
 * Shows a single row of two texts, one on the left and one on the right, in the passenger bottom
 * list. Each bind writes both strings and records the ViewHolder it was bound to. Callers can read
 * or replace that holder through getViewHolder and setViewHolder.
 */
package welnoto.com.bis.adapter.passengerViewHolder;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;

public class PassengerBottomDetailItem extends Item {

    private final String leftText;
    private final String rightText;

    /**
     * Null until the first bind. After that it points to the latest holder, which the list may
     * since have recycled for another item.
     */
    private ViewHolder viewHolder;

    public PassengerBottomDetailItem(String leftText, String rightText) {
        Intrinsics.checkParameterIsNotNull(leftText, "leftText");
        Intrinsics.checkParameterIsNotNull(rightText, "rightText");
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        TextView v;
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");

        this.viewHolder = viewHolder;

        v = (TextView) viewHolder.getContainerView().findViewById(R.id.ps_bottom_item_left_text);
        if (v != null) {
            v.setText(this.leftText);
        }

        v = (TextView) viewHolder.getContainerView().findViewById(R.id.ps_bottom_item_right_text);
        if (v != null) {
            v.setText(this.rightText);
        }
    }

    public final ViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public final void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public int getLayout() {
        return R.layout.passenger_bottom_list_item;
    }
}
