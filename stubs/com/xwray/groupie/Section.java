// Stand-in for Groupie 2.1.0's Section (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of groups shown one after another.
 */
public class Section implements Group, GroupDataObserver {

    private final List<Group> children = new ArrayList<>();
    private GroupDataObserver parentObserver;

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
        if (parentObserver != null) {
            parentObserver.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group child : children) {
            int size = child.getItemCount();
            if (position < offset + size) {
                return child.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + offset);
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (Group child : children) {
            int position = child.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += child.getItemCount();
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
        int offset = 0;
        for (Group child : children) {
            if (child == group) {
                break;
            }
            offset += child.getItemCount();
        }
        return offset;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeInserted(this, offsetOf(group) + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeRemoved(this, offsetOf(group) + positionStart, itemCount);
        }
    }
}
