/*
 * A base RecyclerView adapter that keeps a list of selected adapter positions, with an optional
 * cap. toggleSelection and setItemSelected change single rows and rebind only that row.
 * clearSelection and selectAll rebind the whole list. selectRange applies drag-style range updates
 * through setItemSelected. After a change, notifySelectionCountChanged reports the count to the
 * SelectionListener only if it differs from the last count reported. Selections can be saved to
 * and restored from a Bundle under a key, and subclasses decide through isSelectable which
 * positions may be chosen.
 */
package com.valdera.jz.widgets;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Positions in the order they were selected; the add paths check contains first so none
     * repeats. Values are Integer objects, so removals use Integer.valueOf to avoid the remove(int
     * index) overload.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * -1 means no limit; otherwise adds stop once the list holds this many.
     */
    private int maxSelection = -1;
    /**
     * Starts at -1, which no list size can equal, so the first notification always fires, even for
     * a count of 0.
     */
    private int lastNotifiedCount = -1;
    private SelectionListener selectionListener;

    protected SelectableAdapter() {
    }

    private void notifySelectionCountChanged() {
        // Only notify the listener when the count actually changed
        if (lastNotifiedCount == selectedPositions.size()) {
            return;
        }
        lastNotifiedCount = selectedPositions.size();

        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(lastNotifiedCount);
        }
    }

    /**
     * Rebinds every row, since any of them may have been selected.
     */
    public final void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
        notifySelectionCountChanged();
    }

    public final int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Returns a new array in selection order, not sorted.
     */
    public final Integer[] getSelectedPositions() {
        return selectedPositions.toArray(new Integer[selectedPositions.size()]);
    }

    public final boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void restoreSelectionState(Bundle savedInstanceState) {
        restoreSelectionStateWithKey("selected_indices", savedInstanceState);
    }

    /**
     * Replaces the whole list when the key exists. A stored null becomes an empty list and sends
     * no notification. No rows are rebound here.
     */
    public void restoreSelectionStateWithKey(String key, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            selectedPositions = (ArrayList<Integer>) savedInstanceState.getSerializable(key);
            if (selectedPositions == null) {
                selectedPositions = new ArrayList<>();
            } else {
                notifySelectionCountChanged();
            }
        }
    }

    public void saveSelectionState(Bundle outState) {
        saveSelectionStateWithKey("selected_indices", outState);
    }

    public void saveSelectionStateWithKey(String key, Bundle outState) {
        outState.putSerializable(key, selectedPositions);
    }

    /**
     * Rebuilds the list from scratch, adding only positions that isSelectable accepts.
     */
    public final void selectAll() {
        final int count = getItemCount();

        selectedPositions.clear();
        for (int i = 0; i < count; i++) {
            if (isSelectable(i)) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
        notifySelectionCountChanged();
    }

    /**
     * Updates a drag selection from anchor start to current end, given the range from the previous
     * update (-1 when there was none). Everything between start and end is selected; positions of
     * the previous range that lie outside the new one are cleared. Example: start 2, end 5,
     * previous 2..7 selects 2..5 and clears 6 and 7. Dragging back past the anchor, start 5, end
     * 2, previous 5..8, selects 2..5 and clears 6..8.
     */
    public final void selectRange(int start, int end, int previousStart, int previousEnd) {
        // Back on the anchor, every previous position except start is cleared, and start is left
        // as it was.
        if (start == end) {
            for (int i = previousStart; i <= previousEnd; i++) {
                if (i != start) {
                    setItemSelected(i, false);
                }
            }
            notifySelectionCountChanged();
            return;
        }

        if (end < start) {
            for (int i = end; i <= start; i++) {
                setItemSelected(i, true);
            }

            if (previousStart > -1 && previousStart < end) {
                for (int i = previousStart; i < end; i++) {
                    if (i != start) {
                        setItemSelected(i, false);
                    }
                }
            }

            if (previousEnd > -1) {
                for (int i = start + 1; i <= previousEnd; i++) {
                    setItemSelected(i, false);
                }
            }

        } else {

            for (int i = start; i <= end; i++) {
                setItemSelected(i, true);
            }

            if (previousEnd > -1 && previousEnd > end) {
                for (int i = end + 1; i <= previousEnd; i++) {
                    if (i != start) {
                        setItemSelected(i, false);
                    }
                }
            }

            if (previousStart > -1) {
                for (int i = previousStart; i < start; i++) {
                    setItemSelected(i, false);
                }
            }
        }
        // setItemSelected already reports after each step, so the listener hears each intermediate
        // count during a range update.
        notifySelectionCountChanged();
    }

    /**
     * Does not drop selections above a new, lower limit; it only blocks later additions.
     */
    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    /**
     * Subclasses must call super. Tagging the item view with its holder lets code that has only
     * the view get the holder back with getTag().
     */
    @Override
    @CallSuper
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setTag(holder);
    }

    /**
     * A select request for a position that isSelectable rejects falls into the else branch and
     * deselects it. Selecting beyond maxSelection is silently ignored, and only rows that actually
     * change are rebound.
     */
    public final void setItemSelected(int position, boolean select) {
        boolean isSelectable = isSelectable(position);

        if (isSelectable && select) {
            if (!selectedPositions.contains(position)) {
                if (maxSelection == -1 || selectedPositions.size() < maxSelection) {
                    selectedPositions.add(position);
                    notifyItemChanged(position);
                }
            }
        } else {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(Integer.valueOf(position));
                notifyItemChanged(position);
            }
        }
        notifySelectionCountChanged();
    }

    /**
     * Registers a listener for being notified about updates to the selection count.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Returns true only when the position was newly added. It returns false when the position was
     * removed, blocked by the limit or not selectable. The row is rebound even when the limit
     * blocked the add.
     */
    public final boolean toggleSelection(int position) {
        boolean select = false;

        if (isSelectable(position)) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(Integer.valueOf(position));
            } else {
                if (maxSelection == -1 || selectedPositions.size() < maxSelection) {
                    selectedPositions.add(position);
                    select = true;
                }
            }
            notifyItemChanged(position);
        }

        notifySelectionCountChanged();
        return select;
    }

    /**
     * Override this method to return whether the item at the given index is selectable.
     * This method is called whenever an item is about to be selected.
     * By default all items are selectable.
     *
     * @param position item index to check
     * @return whether the item at the given index may be selected by the user
     */
    protected boolean isSelectable(int position) {
        return true;
    }

    /**
     * Callback notified when the number of selected items changes.
     */
    public interface SelectionListener {

        /**
         * Called when the number of selected items changes.
         *
         * @param count the number of selected items
         */
        void onSelectionCountChanged(int count);
    }
}
