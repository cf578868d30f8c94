// Stand-in for Groupie 2.1.0's ViewHolder (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that remembers the Item last bound to it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private Item item;

    public ViewHolder(View rootView) {
        super(rootView);
    }

    void bind(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
