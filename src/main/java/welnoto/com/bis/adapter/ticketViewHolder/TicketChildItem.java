/*
 * A child row under a boarding-point header that shows one route with its cities and price. A
 * single layout holds two alternative containers, and isPatas chooses which one is visible and
 * filled; only the patas variant also shows the seats left. A tap on the main container hands the
 * whole RowRouteBoarding to the callback. Price text comes from formatPrice, which the
 * DecimalFormattable interface supplies.
 */
package welnoto.com.bis.adapter.ticketViewHolder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RowRouteBoarding;
import welnoto.com.bis.util.DecimalFormattable;

public class TicketChildItem extends Item implements DecimalFormattable {
    private final Function1<RowRouteBoarding, Unit> callback;
    private final RowRouteBoarding dataRow;
    private final boolean isPatas;

    public TicketChildItem(RowRouteBoarding dataRow, boolean isPatas, Function1<? super RowRouteBoarding, Unit> callback) {
        super();
        this.dataRow = dataRow;
        this.isPatas = isPatas;
        this.callback = (Function1<RowRouteBoarding, Unit>) callback;
    }

    @Override
    public void bind(ViewHolder holder, int position) {

        // Both containers get an explicit visibility on every bind because a recycled holder keeps
        // whatever the previous row set; the hidden variant's text views are left untouched.
        if (isPatas) {
            ConstraintLayout ctlNonPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_container_non_patas);
            if (ctlNonPatas != null) { ctlNonPatas.setVisibility(View.GONE); }
            ConstraintLayout ctlPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_container_patas);
            if (ctlPatas != null) { ctlPatas.setVisibility(View.VISIBLE); }
            TextView tvP2PPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_p2p_patas);
            if (tvP2PPatas != null) { tvP2PPatas.setText(dataRow.getCityNameFrom() + " - " + dataRow.getCityNameTo()); }
            TextView tvPricePatas = holder.getContainerView().findViewById(R.id.boarding_list_child_price_patas);
            // The price is shown as "Rp " followed by the formatted amount, so a route price of
            // 50000 appears as "Rp " plus however formatPrice renders 50000.
            if (tvPricePatas != null) { tvPricePatas.setText("Rp " + formatPrice(dataRow.getRoutePrice())); }
            TextView tvSeatLeftPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_seat_patas);
            // The seat count is converted with String.valueOf because passing a bare int to
            // setText would be read as a string resource id.
            if (tvSeatLeftPatas != null) { tvSeatLeftPatas.setText(String.valueOf(dataRow.getRouteSeatAvailableAmount())); }
        } else {
            ConstraintLayout ctlNonPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_container_non_patas);
            if (ctlNonPatas != null) { ctlNonPatas.setVisibility(View.VISIBLE); }
            ConstraintLayout ctlPatas = holder.getContainerView().findViewById(R.id.boarding_list_child_container_patas);
            if (ctlPatas != null) { ctlPatas.setVisibility(View.GONE); }
            TextView tvP2P = holder.getContainerView().findViewById(R.id.boarding_list_child_p2p);
            if (tvP2P != null) { tvP2P.setText(dataRow.getCityNameFrom() + " - " + dataRow.getCityNameTo()); }
            TextView tvPrice = holder.getContainerView().findViewById(R.id.boarding_list_child_price);
            if (tvPrice != null) { tvPrice.setText("Rp " + formatPrice(dataRow.getRoutePrice())); }
        }
        ConstraintLayout ctlParent = holder.getContainerView().findViewById(R.id.boarding_list_child_main_container);
        if (ctlParent != null) {
            // The whole route row is passed back on tap, not only its id, so the receiver needs no
            // further lookup.
            ctlParent.setOnClickListener(
                    v-> callback.invoke(dataRow)
            );
        }
    }

    @Override
    public String formatPrice(int price) {
        // Forwards to the body that DecimalFormattable defines in its DefaultImpls class, which is
        // how that shared implementation is reached from Java.
        return DecimalFormattable.DefaultImpls.formatPrice(this, price);
    }

    @Override
    public int getLayout() {
        return R.layout.item_child_boarding_list;
    }
}
