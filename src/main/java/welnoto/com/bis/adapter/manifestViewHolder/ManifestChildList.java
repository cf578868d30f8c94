/*
 * Shows one passenger under a manifest header: name, phone, seller, billed price, booking code
 * with destination city and seat number. Meal and edit icons appear only when the passenger has
 * them. Both callbacks receive the PassengerManifest given to the constructor, one when the edit
 * button is tapped and one when the top container is tapped. Every text, visibility and listener
 * is written again on each bind, so a recycled row shows this passenger's values.
 */
package welnoto.com.bis.adapter.manifestViewHolder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.PassengerManifest;
import welnoto.com.bis.util.DecimalFormattable;

public class ManifestChildList extends Item implements DecimalFormattable {

    private final PassengerManifest passenger;
    /**
     * Called with the passenger when the edit button is tapped. The button is GONE when
     * getEditable was false at bind time, so taps only arrive for rows bound as editable.
     */
    private final Function1<PassengerManifest, Unit> editCallback;
    /**
     * Called with the passenger when the row's top container is tapped.
     */
    private final Function1<PassengerManifest, Unit> selectedCallback;

    public ManifestChildList(PassengerManifest passenger,
                             Function1<? super PassengerManifest, Unit> editCallback,
                             Function1<? super PassengerManifest, Unit> selectedCallback) {
        Intrinsics.checkParameterIsNotNull(passenger, "passenger");
        Intrinsics.checkParameterIsNotNull(editCallback, "editCallback");
        Intrinsics.checkParameterIsNotNull(selectedCallback, "selectedCallback");

        this.passenger = passenger;
        this.editCallback = (Function1<PassengerManifest, Unit>) editCallback;
        this.selectedCallback = (Function1<PassengerManifest, Unit>) selectedCallback;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        AppCompatTextView v;
        TextView salesByText;
        AppCompatTextView priceText;
        ImageButton button;
        AppCompatTextView textView;
        ImageButton editButton;
        LinearLayout linearLayout;
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");

        v = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_name_passenger);
        if (v != null) {
            v.setText(passenger.getName());
        }

        v = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_phone_passenger);
        if (v != null) {
            v.setText(passenger.getPhone());
        }

        salesByText = (TextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_sales_by);
        if (salesByText != null) {
            salesByText.setText(passenger.getSoldBy());
        }

        priceText = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_price);
        if (priceText != null) {
            // The billed price is an int and is shown as "Rp " followed by whatever formatPrice
            // returns for it.
            int i = passenger.getPriceBilled();
            priceText.setText("Rp " + formatPrice(i));
        }

        button = (ImageButton) viewHolder.getContainerView().findViewById(R.id.manifest_child_meal_btn);
        if (button != null) {
            // GONE rather than INVISIBLE, so a row without a meal gives up the icon's space.
            button.setVisibility(passenger.isMeal() ? View.VISIBLE : View.GONE);
        }

        button = (ImageButton) viewHolder.getContainerView().findViewById(R.id.manifest_child_edit_btn);
        if (button != null) {
            button.setVisibility(passenger.getEditable() ? View.VISIBLE : View.GONE);
        }

        textView = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_destination);
        if (textView != null) {
            // Booking code and destination city are joined with " / " so they share one view.
            textView.setText(passenger.getBookingCode() + " / " + passenger.getCityNameTo());
        }

        textView = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_seat_number);
        if (textView != null) {
            textView.setText(passenger.getSeatNumber());
        }

        // The edit button is looked up again here to attach its listener. The listener captures
        // this item's passenger, and a rebind replaces it.
        editButton = (ImageButton) viewHolder.getContainerView().findViewById(R.id.manifest_child_edit_btn);
        if (editButton != null) {
            editButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    editCallback.invoke(passenger);
                }
            }));
        }

        linearLayout = (LinearLayout) viewHolder.getContainerView().findViewById(R.id.manifest_child_top_container);
        if (linearLayout != null) {
            linearLayout.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    selectedCallback.invoke(passenger);
                }
            }));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_manifest_child;
    }

    /**
     * Delegates to the default body that DecimalFormattable provides, since a Java class
     * implementing that Kotlin interface must forward to DefaultImpls itself.
     */
    @Override
    public String formatPrice(int price) {
        return DecimalFormattable.DefaultImpls.formatPrice(this, price);
    }
}
