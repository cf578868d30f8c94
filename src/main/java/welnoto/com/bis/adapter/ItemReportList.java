/*
 * Renders one sales report row in a Groupie list. bind looks up each text view of the item_report
 * layout and fills it from the Sale given at construction: first the agent figures, then the
 * online figures. Ticket counts are shown as plain numbers, while commission, deposit and total go
 * through formatPrice, which delegates to the DecimalFormattable default implementation.
 */
package welnoto.com.bis.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.Sale;
import welnoto.com.bis.util.DecimalFormattable;

public class ItemReportList extends Item implements DecimalFormattable  {

    private final Sale sale;

    public ItemReportList(Sale sale) {
      Intrinsics.checkParameterIsNotNull(sale, "sale");
      this.sale=sale;
    }

  @Override
  public void bind(ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "viewHolder");

    // Each view is looked up by id and set only when found, so a layout without one of these ids
    // simply skips that field.
    TextView textViewArmadaName=(TextView)holder.getContainerView().findViewById(R.id.item_report_armada_name);
    if (null != textViewArmadaName){
      // Shows fleet code and class joined by " / ".
      textViewArmadaName.setText(sale.getFleetCode() + " / " + sale.getFleetClass());
    }

    TextView textViewTicketAgen=(TextView)holder.getContainerView().findViewById(R.id.item_report_agent_ticket);
    if (null != textViewTicketAgen){

      // String.valueOf turns the count into text; a bare int passed to setText would be read as a
      // string resource id.
      textViewTicketAgen.setText(String.valueOf(sale.getAgent().getTickets()));
    }

    AppCompatTextView textViewKomisiAgen=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_agent_komisi);
    if (null != textViewKomisiAgen){
      textViewKomisiAgen.setText(formatPrice(sale.getAgent().getCommission()));
    }

    AppCompatTextView textViewSetoranAgen=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_agent_setoran);
    if (null != textViewSetoranAgen){
      textViewSetoranAgen.setText(formatPrice(sale.getAgent().getDeposit()));
    }


    AppCompatTextView textViewTotalAgen=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_agent_total);
    if (null != textViewTotalAgen){
      textViewTotalAgen.setText(formatPrice(sale.getAgent().getTotal()));
    }

    // The online block repeats the agent block, field for field, using sale.getOnline().
    TextView textViewTicketOnline=(TextView)holder.getContainerView().findViewById(R.id.item_report_online_ticket);
    if (null != textViewTicketOnline){

      textViewTicketOnline.setText(String.valueOf(sale.getOnline().getTickets()));
    }

    AppCompatTextView textViewKomisiOnline=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_online_komisi);
    if (null != textViewKomisiOnline){
      textViewKomisiOnline.setText(formatPrice(sale.getOnline().getCommission()));
    }

    AppCompatTextView textViewSetoranOnline=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_online_setoran);
    if (null != textViewSetoranOnline){
      textViewSetoranOnline.setText(formatPrice(sale.getOnline().getDeposit()));
    }


    AppCompatTextView textViewTotalOnline=(AppCompatTextView)holder.getContainerView().findViewById(R.id.item_report_online_total);
    if (null != textViewTotalOnline){
      textViewTotalOnline.setText(formatPrice(sale.getOnline().getTotal()));
    }
  }

  @Override
  public String formatPrice(int price) {
    // Routes the int amount to the interface's default formatting so every money field shares one
    // format.
    return DecimalFormattable.DefaultImpls.formatPrice(this, price);
  }

  @Override
  public int getLayout() {
    return R.layout.item_report;
  }
}
