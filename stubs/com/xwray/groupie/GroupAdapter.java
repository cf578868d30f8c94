// Stand-in for Groupie 2.1.0's GroupAdapter (not served on Maven Central): only the members this app calls.
package com.xwray.groupie;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Collections;

/**
 * RecyclerView adapter over a list of groups, flattened into rows. Each row's view type is its
 * item's layout; changes reported by the groups become RecyclerView change notifications.
 */
public class GroupAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {

    // The added groups, shown one after another; root's change reports become RecyclerView notifications.
    private final Section root = new Section();
    private Item lastItemForViewTypeLookup;

    public GroupAdapter() {
        root.registerGroupDataObserver(this);
    }

    public void add(Group group) {
        root.addAll(Collections.singletonList(group));
    }

    public void addAll(Collection<? extends Group> groups) {
        root.addAll(groups);
    }

    public void clear() {
        for (Group group : root.children) {
            group.unregisterGroupDataObserver(root);
        }
        root.children.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return root.getItemCount();
    }

    public Item getItem(int position) {
        return root.getItem(position);
    }

    /** The item last bound to this holder. */
    public Item getItem(VH holder) {
        return holder.getItem();
    }

    /** Adapter position of the item, or -1 when it is not shown. */
    public int getAdapterPosition(Item item) {
        return root.getPosition(item);
    }

    /** The top-level group that shows the item, or null. */
    public Group getGroup(Item item) {
        for (Group group : root.children) {
            if (group.getPosition(item) >= 0) {
                return group;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewTypeLookup = getItem(position);
        return lastItemForViewTypeLookup.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = lastItemForViewTypeLookup;
        if (item == null || item.getLayout() != viewType) {
            for (int i = 0; i < getItemCount(); i++) {
                item = getItem(i);
                if (item.getLayout() == viewType) {
                    break;
                }
            }
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        Item item = getItem(position);
        holder.bind(item);
        item.bind(holder, position);
    }

    // The only group reporting here is root, whose rows start at adapter position 0.
    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }
}
