package welnoto.com.bis.adapter.manifestViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import c.c.a.BiCallback;
import c.c.b.ParamCheck;
import c.VoidResult;

import com.c.a.ExpandableGroup;
import com.c.a.ExpandableItem;
import com.c.a.a.ItemViewHolder;

import d.a.a.ItemHolder;

import welnoto.com.bis.R;

/**
 * Manifest header row that belongs to an expandable group. The group is not known at construction;
 * it is handed in later through setExpandableGroup.
 */
public class ExpandableManifestHeader extends ManifestHeaderList implements ExpandableItem {

    private final String namaAgen;
    private final String jumlahKursi;
    private final int bpId;
    private final BiCallback<Integer, Integer, VoidResult> callback;


    private ExpandableGroup expandableGroup;

    public ExpandableManifestHeader(String namaAgen, String jumlahKursi, int bpId, final BiCallback<? super Integer, ? super Integer, VoidResult> callback) {
        super(namaAgen, jumlahKursi,bpId);

        ParamCheck.check(namaAgen, "namaAgen");
        ParamCheck.check(jumlahKursi, "jumlahKursi");
        ParamCheck.check(callback, "callback");
        this.namaAgen = namaAgen;
        this.jumlahKursi = jumlahKursi;
        this.bpId = bpId;
        this.callback =   (BiCallback<Integer, Integer, VoidResult>)callback;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, final int position) {
        ParamCheck.check(viewHolder, "viewHolder");
        super.bind(viewHolder, position);

        // A click reports bpId and the position captured at bind time. A row that moves without
        // being rebound reports its old position.
        LinearLayout v = (LinearLayout) ((ItemHolder) viewHolder).getItemView().findViewById(R.id.manifest_header_container);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    callback.invoke(bpId, position);
                }
            });
        }
    }

    /**
     * Depends on the group set by setExpandableGroup, as toggle does. Call these only after the
     * group has been attached.
     */
    public final boolean isGroupExpanded() {
        ExpandableGroup expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            ParamCheck.check("expandableGroup");
        }
        return expandableGroup.isExpanded();
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        ParamCheck.check(onToggleListener, "onToggleListener");
       expandableGroup = onToggleListener;
    }

    public final void toggle() {
        ExpandableGroup expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            ParamCheck.check("expandableGroup");
        }

        expandableGroup.toggle();
    }
}
