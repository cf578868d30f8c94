// Stand-in for Groupie 2.1.0's ExpandableGroup (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * A header group followed by child groups; the children are shown only while expanded.
 * Starts collapsed.
 */
public class ExpandableGroup extends NestedGroup {

    private final Group parent;
    private final List<Group> groups = new ArrayList<>(); // parent, then the children
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem) {
        this.parent = expandableItem;
        groups.add(expandableItem);
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        int positionStart = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        if (isExpanded) {
            notifyItemRangeInserted(positionStart, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** Shows the children when collapsed, hides them when expanded. */
    public void onToggleExpanded() {
        int oldCount = getItemCount();
        isExpanded = !isExpanded;
        int newCount = getItemCount();
        if (isExpanded) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }

    @Override
    List<Group> shownGroups() {
        return isExpanded ? groups : groups.subList(0, 1);
    }

    // A change inside the header always shows; a change inside a child only while expanded.
    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (group == parent || isExpanded) {
            super.onItemRangeInserted(group, positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (group == parent || isExpanded) {
            super.onItemRangeRemoved(group, positionStart, itemCount);
        }
    }
}
