// Stand-in for Groupie 2.1.0's Item (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import android.view.View;

/**
 * One row: its layout is also its view type. As a Group it holds exactly itself.
 */
public abstract class Item<VH extends ViewHolder> implements Group {

    public Item() {
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    // An item never changes its own row count, so it has nothing to report.
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
    }
}
