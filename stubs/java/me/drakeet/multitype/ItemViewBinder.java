// Stand-in for MultiType's ItemViewBinder (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one item type inside a {@link MultiTypeAdapter}.
 *
 * @param <T>  the item type
 * @param <VH> the view holder type
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /** Inflates a new holder for this type. */
    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    /** Binds {@code item} to {@code holder}. */
    protected abstract void onBindViewHolder(VH holder, T item);
}
