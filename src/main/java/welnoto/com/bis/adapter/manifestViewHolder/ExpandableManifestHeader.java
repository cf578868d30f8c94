/*
 * Represents an agent header row in a Groupie list that can open and close the group of passenger
 * rows under it. Binding reuses the parent row's agent name and seat-count text, then adds a click
 * listener that reports bpId and the adapter position to the caller's callback. Groupie hands the
 * owning ExpandableGroup in through setExpandableGroup. toggle and isGroupExpanded work through
 * that group and throw an uninitialized-property exception if called before it is set.
 */
package welnoto.com.bis.adapter.manifestViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;

public class ExpandableManifestHeader extends ManifestHeaderList implements ExpandableItem {

    private final String namaAgen;
    private final String jumlahKursi;
    private final int bpId;
    /**
     * Receives bpId first and the adapter position second on each header click.
     */
    private final Function2<Integer, Integer, Unit> callback;


    /**
     * Set by Groupie when this item becomes the header of an ExpandableGroup, and null until then.
     */
    private ExpandableGroup expandableGroup;

    public ExpandableManifestHeader(String namaAgen, String jumlahKursi, int bpId, final Function2<? super Integer, ? super Integer, Unit> callback) {
        super(namaAgen, jumlahKursi,bpId);

        Intrinsics.checkParameterIsNotNull(namaAgen, "namaAgen");
        Intrinsics.checkParameterIsNotNull(jumlahKursi, "jumlahKursi");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.namaAgen = namaAgen;
        this.jumlahKursi = jumlahKursi;
        this.bpId = bpId;
        // The wildcard type is narrowed here so that invoke can take plain Integer arguments.
        this.callback =   (Function2<Integer, Integer, Unit>)callback;
    }

    @Override
    public void bind(final ViewHolder viewHolder, final int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        super.bind(viewHolder, position);

        // A click reports bpId and the row's adapter position at the time of the click, so a row
        // that moves without being rebound reports where it is now.
        LinearLayout v = (LinearLayout) viewHolder.getContainerView().findViewById(R.id.manifest_header_container);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    callback.invoke(bpId, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    public final boolean isGroupExpanded() {
        ExpandableGroup expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expandableGroup");
        }
        return expandableGroup.isExpanded();
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        Intrinsics.checkParameterIsNotNull(onToggleListener, "onToggleListener");
       expandableGroup = onToggleListener;
    }

    public final void toggle() {
        ExpandableGroup expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expandableGroup");
        }

        // Flips the group's expanded state, which adds or removes its child rows in the adapter.
        expandableGroup.onToggleExpanded();
    }
}
