/*
 * Binds one agent row of the manifest by writing the agent name and the seat-count string into the
 * header layout. The text is stored at construction and set again on every bind. The subclass
 * ExpandableManifestHeader calls this bind before it adds its click handling.
 */
package welnoto.com.bis.adapter.manifestViewHolder;

import android.support.v7.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;

public class ManifestHeaderList extends Item {

    private final String namaAgen;
    /**
     * Kept as a String and shown as given, with no number formatting.
     */
    private final String jumlahKursi;
    private final int bpId;

    public ManifestHeaderList(String namaAgen, String jumlahKursi, int bpId) {
        Intrinsics.checkParameterIsNotNull(namaAgen, "namaAgen");
        Intrinsics.checkParameterIsNotNull(jumlahKursi, "jumlahKursi");
        this.namaAgen = namaAgen;
        this.jumlahKursi = jumlahKursi;
        this.bpId = bpId;
    }

    @Override
    public int getLayout() {
        // The expandable subclass does not override this, so both kinds of header use the same
        // layout.
        return R.layout.item_manifest_list;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");

        AppCompatTextView v = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_header_nama_agen);
        if (v != null) {
            v.setText(namaAgen);
        }

        v = (AppCompatTextView) viewHolder.getContainerView().findViewById(R.id.manifest_header_total_penumpang);
        if (v != null) {
            v.setText(jumlahKursi);
        }
    }
}
