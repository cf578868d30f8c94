// Stand-in for Groupie 2.1.0's Group (not served on Maven Central): only what the app's adapters need.
package com.xwray.groupie;

/**
 * A block of rows: an Item is one row, a Section or an ExpandableGroup holds nested groups.
 * GroupAdapter flattens the groups into adapter positions.
 */
public interface Group {

    int getItemCount();

    Item getItem(int position);

    /** Position of the item inside this group, or -1 when it is not shown here. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
