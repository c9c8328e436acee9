/*
 * Compares two multitype item lists for DiffUtil and pushes the resulting inserts, removals, moves
 * and changes to a MultiTypeAdapter. calculateDiff is the entry point: it builds the callback,
 * runs the diff with move detection on the calling thread, then dispatches the result to the
 * adapter.
 */
package app.joya.ui;

import androidx.recyclerview.widget.DiffUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class JoyaDiffCallback extends DiffUtil.Callback {

    public final Items oldList;
    public final Items newList;

    public JoyaDiffCallback(Items oldList, Items newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * The diff runs synchronously, so a large list costs time on whichever thread calls this;
     * dispatchUpdatesTo then notifies the adapter, which belongs on the UI thread.
     */
    public static void calculateDiff(Items oldList, Items newList, MultiTypeAdapter callback) {
        DiffUtil.calculateDiff(new JoyaDiffCallback(oldList, newList), true).dispatchUpdatesTo(callback);
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so diffing from null to a list reports every item as
        // inserted.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Content is judged by hashCode alone, so an item whose fields changed but whose hashCode
        // did not is not rebound. DiffUtil asks this only for pairs that areItemsTheSame accepted.
        return oldList.get(oldItemPosition).hashCode() == newList.get(newItemPosition).hashCode();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

}
