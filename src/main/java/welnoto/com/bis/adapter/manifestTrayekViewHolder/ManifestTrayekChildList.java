/*
 * Shows one RecapManifest as a Groupie item in item_manifest_trayek_list, with its city name and
 * passenger count. The recap is required when the item is built. Views are looked up on each bind,
 * and any that are missing are skipped.
 */
package welnoto.com.bis.adapter.manifestTrayekViewHolder;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RecapManifest;

public class ManifestTrayekChildList extends Item {

    private final RecapManifest recap;

    public ManifestTrayekChildList(RecapManifest recap) {
        // Throws at once if recap is null, instead of failing later in bind.
        Intrinsics.checkParameterIsNotNull(recap, "recap");
        this.recap = recap;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        TextView trayekName = (TextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_trayek_name);
        if (trayekName != null) trayekName.setText(recap.getCityName());
        TextView totalPass = (TextView) viewHolder.getContainerView().findViewById(R.id.manifest_child_trayek_total_passenger);
        // String.valueOf turns the count into text before it is shown.
        if (totalPass != null) totalPass.setText(String.valueOf(recap.getPassengers()));
    }

    @Override
    public int getLayout() {
        return R.layout.item_manifest_trayek_list;
    }
}
