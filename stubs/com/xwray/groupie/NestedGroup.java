// Part of the Groupie 2.1.0 stand-in (not served on Maven Central): what Section and ExpandableGroup share.
package com.xwray.groupie;

import java.util.List;

/**
 * A group made of the groups it shows one after another: positions run through them in order,
 * and the changes they report go up to this group's observer, moved by the rows shown before them.
 */
abstract class NestedGroup implements Group, GroupDataObserver {

    private GroupDataObserver parentObserver;

    /** The groups shown now, in order. */
    abstract List<Group> shownGroups();

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : shownGroups()) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : shownGroups()) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + offset);
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (Group group : shownGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += group.getItemCount();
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

    /** Tells the observer, if any, that rows of this group are new. */
    void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    /** Tells the observer, if any, that rows of this group are gone. */
    void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    private int offsetOf(Group group) {
        int offset = 0;
        for (Group g : shownGroups()) {
            if (g == group) {
                break;
            }
            offset += g.getItemCount();
        }
        return offset;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(offsetOf(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(offsetOf(group) + positionStart, itemCount);
    }
}
