/*
 * Adds position-based multi-selection to a RecyclerView adapter, storing selected adapter
 * positions as keys in a SparseBooleanArray. toggleSelection flips a position and requests a
 * rebind, while putSelectedItems flips it silently. The query methods read the same keys, and
 * clearSelection empties them and rebinds each row that was selected.
 */
package welnoto.com.bis.adapter.deck;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final Companion Companion = new Companion(null);
    /**
     * Only true values are stored, and deselecting deletes the key, so size() equals the selected
     * count.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void clearSelection() {
        // Taken before clearing so the rows that were selected can still be notified.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer position : selection) {
            notifyItemChanged(position.intValue());
        }
    }

    public final int getSelectedItemCount() {
        return selectedItems.size();
    }

    public final List<Integer> getSelectedItems() {
        // keyAt walks the keys in ascending order, so the list comes out sorted.
        List items = new ArrayList(selectedItems.size());
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
			items.add(selectedItems.keyAt(i));
		}
        return items;
    }

    public final boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * The same flip as toggleSelection but without notifyItemChanged, so it can run during
     * binding.
     */
    public final void putSelectedItems(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
    }

    public final void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }
}
