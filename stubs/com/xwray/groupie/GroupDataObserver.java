// Stand-in for Groupie 2.1.0's GroupDataObserver (not served on Maven Central): the change reports
// a group sends to its parent (another group or the GroupAdapter).
package com.xwray.groupie;

public interface GroupDataObserver {

    /** Rows [positionStart, positionStart + itemCount) of group are new. */
    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    /** Rows [positionStart, positionStart + itemCount) of group are gone. */
    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
