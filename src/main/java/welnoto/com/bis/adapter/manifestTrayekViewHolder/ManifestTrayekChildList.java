package welnoto.com.bis.adapter.manifestTrayekViewHolder;

import android.widget.TextView;

import c.c.b.i;

import com.c.a.a.a_2;
import com.c.a.a.b_2;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RecapManifest;

/**
 * Child row that shows one recap's city name and passenger count.
 */
public class ManifestTrayekChildList extends a_2 {

    private final RecapManifest recap;

    public ManifestTrayekChildList(RecapManifest manifest) {
        i.b(manifest, "recap");
        recap = manifest;
    }

    @Override
    public void bind(b_2 viewHolder, int position) {
        i.b(viewHolder, "viewHolder");
        d.a.a.a_2 holder = (d.a.a.a_2) viewHolder;
        // The null checks let a layout that lacks either view still bind the other.
        TextView trayekName = (TextView) holder.c().findViewById(R.id.manifest_child_trayek_name);
        if (trayekName != null) trayekName.setText(recap.getCityName());
        TextView totalPass = (TextView) holder.c().findViewById(R.id.manifest_child_trayek_total_passenger);
        if (totalPass != null) totalPass.setText(String.valueOf(recap.getPassengers()));
    }

    @Override
    public int getLayout() {
        return R.layout.item_manifest_trayek_list;
    }
}
