// Stand-in for Groupie 2.1.0's ExpandableGroup (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * A header group followed by child groups; the children are shown only while expanded.
 * Starts collapsed.
 */
public class ExpandableGroup implements Group, GroupDataObserver {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;
    private GroupDataObserver parentObserver;

    public ExpandableGroup(Group expandableItem) {
        this.parent = expandableItem;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        int positionStart = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        if (isExpanded && parentObserver != null) {
            parentObserver.onItemRangeInserted(this, positionStart, group.getItemCount());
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
        if (parentObserver != null) {
            if (isExpanded) {
                parentObserver.onItemRangeInserted(this, oldCount, newCount - oldCount);
            } else {
                parentObserver.onItemRangeRemoved(this, newCount, oldCount - newCount);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int size = parent.getItemCount();
        if (position < size) {
            return parent.getItem(position);
        }
        int offset = size;
        if (isExpanded) {
            for (Group child : children) {
                size = child.getItemCount();
                if (position < offset + size) {
                    return child.getItem(position - offset);
                }
                offset += size;
            }
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + offset);
    }

    @Override
    public int getPosition(Item item) {
        int position = parent.getPosition(item);
        if (position >= 0) {
            return position;
        }
        int offset = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                position = child.getPosition(item);
                if (position >= 0) {
                    return offset + position;
                }
                offset += child.getItemCount();
            }
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        parentObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (parentObserver == groupDataObserver) {
            parentObserver = null;
        }
    }

    private int offsetOf(Group group) {
        int offset = parent.getItemCount();
        for (Group child : children) {
            if (child == group) {
                break;
            }
            offset += child.getItemCount();
        }
        return offset;
    }

    // A change inside the header always shows; a change inside a child only while expanded.
    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (parentObserver != null && (group == parent || isExpanded)) {
            parentObserver.onItemRangeInserted(this, (group == parent ? 0 : offsetOf(group)) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (parentObserver != null && (group == parent || isExpanded)) {
            parentObserver.onItemRangeRemoved(this, (group == parent ? 0 : offsetOf(group)) + positionStart, itemCount);
        }
    }
}
