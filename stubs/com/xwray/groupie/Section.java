// Stand-in for Groupie 2.1.0's Section (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of groups shown one after another.
 */
public class Section extends NestedGroup {

    // Package-private: GroupAdapter, which shows one Section, clears it and finds an item's group in it.
    final List<Group> children = new ArrayList<>();

    public Section() {
    }

    public void addAll(Collection<? extends Group> groups) {
        int positionStart = getItemCount();
        int itemCount = 0;
        for (Group group : groups) {
            itemCount += group.getItemCount();
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    List<Group> shownGroups() {
        return children;
    }
}
