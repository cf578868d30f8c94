/*
 * Backs a RecyclerView of fleet rows that supports endless scrolling. The adapter holds a mutable
 * list of typed rows: type 1 rows carry an ArmadaRow to display, and type 2 rows are a loading
 * footer with no row. Callers append pages with addData, reset to a single loading row with
 * clearData, and toggle the footer with addFooter and removeFooter, both of which test the last
 * element through isLoading. getItemViewType returns each row's type so onCreateViewHolder can
 * pick a layout, and onBindViewHolder fills content rows and forwards clicks to the callback given
 * at construction.
 */
package welnoto.com.bis.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.ArmadaRow;
import welnoto.com.bis.model.response.ArmadaRowType;
import welnoto.com.bis.util.BISLog;

public final class ArmadaAdapter extends RecyclerView.Adapter<ArmadaAdapter.ViewHolder> {
  /**
   * View type 0 selects the list_init layout; it is kept private but exposed through Companion.
   */
  private static final int ITEM_VIEW_INIT = 0;
  public static final int ITEM_VIEW_TYPE_CONTENT = 1;
  public static final int ITEM_VIEW_TYPE_LOADING = 2;

  /**
   * Backing list. Adapter positions index straight into it, and its last element decides whether a
   * footer is present.
   */
  private ArrayList<ArmadaRowType> data;
  public static final ArmadaAdapter.Companion Companion = new ArmadaAdapter.Companion((DefaultConstructorMarker)null);
  /**
   * Receives the bound ArmadaRowType whenever a content row is tapped.
   */
  private final Function1<ArmadaRowType, Unit> callback;

  public final void addData(ArrayList<ArmadaRowType> listData) {
    Intrinsics.checkParameterIsNotNull(listData, "listData");
    // The size before appending is the first inserted position. For example, with 10 rows and 5
    // new ones, positions 10 to 14 are announced. New rows go after whatever is last, including a
    // footer that is still present.
    int lastPos = this.data.size();
    this.data.addAll(listData);
    this.notifyItemRangeInserted(lastPos, listData.size());
  }

  public final void clearData() {
    // Replaces the list with a new one holding only a loading row, so isLoading is true right
    // afterwards and every position is rebound.
    this.data = CollectionsKt.arrayListOf(new ArmadaRowType[]{new ArmadaRowType(ITEM_VIEW_TYPE_LOADING, (ArmadaRow)null)});
    this.notifyDataSetChanged();
  }

  public final void addFooter() {
    BISLog.INSTANCE.showLog("endlessscroll_ARMADA", "addFooter");
    // The check keeps at most one footer at the end when addFooter is called repeatedly.
    if(!this.isLoading()) {
      this.data.add(new ArmadaRowType(ITEM_VIEW_TYPE_LOADING, (ArmadaRow)null));
    }

  }

  public final void removeFooter() {
    BISLog.INSTANCE.showLog("endlessscroll_ARMADA", "removeFooter");
    // The last element is removed only when it is a footer, so content rows are never dropped. A
    // failure during removal is reported to Crashlytics instead of being thrown.
    if(this.isLoading()) {
      try {
        this.data.remove(this.data.size() - 1);
      } catch (Exception e) {
        Crashlytics.logException(e);
      }
    }

  }

  // True when the last row is the loading footer.
  public final boolean isLoading() {
    boolean loading;
    // An empty list counts as not loading, which avoids calling last() on it.
    if(!this.data.isEmpty()) {
      loading = CollectionsKt.last(this.data).getType() == ITEM_VIEW_TYPE_LOADING;
    } else {
      loading = false;
    }

    return loading;
  }

  @Override
  public ArmadaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ArmadaAdapter.ViewHolder viewHolder;
    // Type 0 uses list_init, type 1 the content layout, and any other value, including 2, the
    // progress layout. Both non-content cases are wrapped in ViewHolderLoading.
    if(viewType == ITEM_VIEW_INIT) {
      viewHolder = new ViewHolderLoading(inflater.inflate(R.layout.list_init, parent, false));
    } else if(viewType == ITEM_VIEW_TYPE_CONTENT) {
      viewHolder = new ViewHolderContent(inflater.inflate(R.layout.armada_list_content, parent, false));
    } else {
      viewHolder = new ViewHolderLoading(inflater.inflate(R.layout.armada_list_progress, parent, false));
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(ArmadaAdapter.ViewHolder holder, int position) {
    final ArmadaRowType dataRow;
    View view;
    AppCompatTextView textView;
    int colorRes;
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    dataRow = this.data.get(position);
    // Only content rows whose ArmadaRow is non-null get bound; footer and init rows keep the
    // layout they were inflated with.
    if(dataRow.getType() == ITEM_VIEW_TYPE_CONTENT) {
      ArmadaRow localRow = dataRow.getRow();
      if(localRow != null) {
        view = holder.itemView;
        if(view != null) {
          textView = (AppCompatTextView)view.findViewById(R.id.tv_armada_po_name);
          if(textView != null) {
            textView.setText(localRow.getPoBrand());
          }
        }

        view = holder.itemView;
        if(view != null) {
          textView = (AppCompatTextView)view.findViewById(R.id.tv_armada_departure_time);
          if(textView != null) {
            textView.setText(localRow.getTripDeparture());
          }
        }

        view = holder.itemView;
        if(view != null) {
          textView = (AppCompatTextView)view.findViewById(R.id.tv_armada_destination);
          if(textView != null) {
            // Origin and destination city names are joined by " - ", so origin A and destination B
            // show as "A - B".
            StringBuilder destinationText = (new StringBuilder()).append(localRow.getTripCityNameOrigin()).append(" - ");
            String destinationName = localRow.getTripCityNameDestination();
            textView.setText(destinationText.append(destinationName).toString());
          }
        }

        view = holder.itemView;
        if(view != null) {
          textView = (AppCompatTextView)view.findViewById(R.id.tv_armada_definition);
          if(textView != null) {
            // Fleet code and fleet class are joined by " / ", for example "C / K".
            StringBuilder definitionText = (new StringBuilder()).append(localRow.getFleetCode()).append(" / ");
            String fleetClass = localRow.getFleetClass();
            textView.setText(definitionText.append(fleetClass).toString());
          }
        }

        view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder?.itemView");
        Context context = view.getContext();
        if(context != null) {
          // Regular fleets get a gray left separator and all others the primary colour, resolved
          // through the item view's context.
          if(localRow.getFleetIsRegular()) {
            view = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder?.itemView");
            view = view.findViewById(R.id.view_armada_left_separator);
            if(view != null) {
              colorRes = R.color.colorGray;
              view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            }
          } else {
            view = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder?.itemView");
            view = view.findViewById(R.id.view_armada_left_separator);
            if(view != null) {
              colorRes = R.color.colorPrimary;
              view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            }
          }
        }

        view = holder.itemView;
        if(view != null) {
          // The listener captures this row's dataRow, so the callback receives the row that was
          // bound, not one looked up at click time.
          view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
              Function1<ArmadaRowType, Unit> rowCallback = ArmadaAdapter.this.getCallback();
              ArmadaRowType row = dataRow;
              Intrinsics.checkExpressionValueIsNotNull(row, "dataRow");
              rowCallback.invoke(row);
            }
          });
        }
      }
    }

  }

  @Override
  public int getItemViewType(int position) {
    // The stored row type doubles as the view type: 0, 1 or 2.
    return this.data.get(position).getType();
  }

  @Override
  public int getItemCount() {
    return this.data.size();
  }

  public final ArrayList<ArmadaRowType> getData() {
    return this.data;
  }

  /**
   * Swaps the list reference without notifying; later add, remove and bind calls act on the new
   * list.
   */
  public final void setData(ArrayList<ArmadaRowType> data) {
    Intrinsics.checkParameterIsNotNull(data, "<set-?>");
    this.data = data;
  }

  public final Function1<ArmadaRowType, Unit> getCallback() {
    return this.callback;
  }

  public ArmadaAdapter(ArrayList<ArmadaRowType> data, Function1<? super ArmadaRowType, Unit> callback) {
    super();
    Intrinsics.checkParameterIsNotNull(data, "data");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    this.data = data;
    // Narrows the wildcard function type so the field can be invoked with an ArmadaRowType.
    this.callback = (Function1<ArmadaRowType, Unit>) callback;
  }

  /**
   * Exposes the three view-type constants as getters for Kotlin-style access.
   */
  public static final class Companion {
    public final int getITEM_VIEW_INIT() {
      return ArmadaAdapter.ITEM_VIEW_INIT;
    }

    public final int getITEM_VIEW_TYPE_CONTENT() {
      return ArmadaAdapter.ITEM_VIEW_TYPE_CONTENT;
    }

    public final int getITEM_VIEW_TYPE_LOADING() {
      return ArmadaAdapter.ITEM_VIEW_TYPE_LOADING;
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Common holder type so onCreateViewHolder can return either subclass.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  public final class ViewHolderContent extends ArmadaAdapter.ViewHolder {
    public ViewHolderContent(View itemView) {
      super(itemView);
    }
  }

  public final class ViewHolderLoading extends ArmadaAdapter.ViewHolder {
    public ViewHolderLoading(View itemView) {
      super(itemView);
    }
  }

  public final class ViewHolderInit extends ArmadaAdapter.ViewHolder {
    public ViewHolderInit(View itemView) {
      super(itemView);
    }
  }
}
