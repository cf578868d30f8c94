package welnoto.com.bis.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import c.c.b.i;

import com.c.a.a.a_2;
import com.c.a.a.b_2;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.Sale;
import welnoto.com.bis.util.DecimalFormattable;

/**
 * One row of the sales report, putting the agent and online figures for a fleet side by side.
 */
public class ItemReportList extends a_2 implements DecimalFormattable  {

    private final Sale sale;

    public ItemReportList(Sale sale) {
      i.b(sale, "sale");
      this.sale=sale;
    }

  @Override
  public void bind(b_2 viewHolder, int position) {
    i.b(viewHolder, "viewHolder");
    // bind expects a d.a.a.a_2 holder; any other holder type fails this cast.
    d.a.a.a_2 holder= (d.a.a.a_2) viewHolder;

    // Every view is set only when found, so a layout lacking an id just leaves that field out. The
    // fleet shows as "code / class".
    TextView textViewArmadaName=(TextView)holder.c().findViewById(R.id.item_report_armada_name);
    if (null != textViewArmadaName){
      textViewArmadaName.setText(sale.getFleetCode() + " / " + sale.getFleetClass());
    }

    TextView textViewTicketAgen=(TextView)holder.c().findViewById(R.id.item_report_agent_ticket);
    if (null != textViewTicketAgen){

      // Ticket counts are plain numbers, while commission, deposit and total go through
      // formatPrice. The sale must have non-null agent and online parts, since both are read
      // directly.
      textViewTicketAgen.setText(String.valueOf(sale.getAgent().getTickets()));
    }

    AppCompatTextView textViewKomisiAgen=(AppCompatTextView)holder.c().findViewById(R.id.item_report_agent_komisi);
    if (null != textViewKomisiAgen){
      textViewKomisiAgen.setText(formatPrice(sale.getAgent().getCommission()));
    }

    AppCompatTextView textViewSetoranAgen=(AppCompatTextView)holder.c().findViewById(R.id.item_report_agent_setoran);
    if (null != textViewSetoranAgen){
      textViewSetoranAgen.setText(formatPrice(sale.getAgent().getDeposit()));
    }


    AppCompatTextView textViewTotalAgen=(AppCompatTextView)holder.c().findViewById(R.id.item_report_agent_total);
    if (null != textViewTotalAgen){
      textViewTotalAgen.setText(formatPrice(sale.getAgent().getTotal()));
    }

    TextView textViewTicketOnline=(TextView)holder.c().findViewById(R.id.item_report_online_ticket);
    if (null != textViewTicketOnline){

      textViewTicketOnline.setText(String.valueOf(sale.getOnline().getTickets()));
    }

    AppCompatTextView textViewKomisiOnline=(AppCompatTextView)holder.c().findViewById(R.id.item_report_online_komisi);
    if (null != textViewKomisiOnline){
      textViewKomisiOnline.setText(formatPrice(sale.getOnline().getCommission()));
    }

    AppCompatTextView textViewSetoranOnline=(AppCompatTextView)holder.c().findViewById(R.id.item_report_online_setoran);
    if (null != textViewSetoranOnline){
      textViewSetoranOnline.setText(formatPrice(sale.getOnline().getDeposit()));
    }


    AppCompatTextView textViewTotalOnline=(AppCompatTextView)holder.c().findViewById(R.id.item_report_online_total);
    if (null != textViewTotalOnline){
      textViewTotalOnline.setText(formatPrice(sale.getOnline().getTotal()));
    }
  }

  /**
   * Delegates to the interface's default implementation.
   */
  @Override
  public String formatPrice(int price) {
    return DecimalFormattable.DefaultImpls.formatPrice(this, price);
  }

  @Override
  public int getLayout() {
    return R.layout.item_report;
  }
}
