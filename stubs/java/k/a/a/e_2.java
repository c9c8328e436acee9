// Stand-in for MultiType's ItemViewBinder (me.drakeet.multitype 3.x), called under its shrunk name k.a.a.e_2.
package k.a.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one item type inside a {@link h_2} adapter.
 *
 * @param <T>  the item type
 * @param <VH> the view holder type
 */
public abstract class e_2<T, VH extends RecyclerView.ViewHolder> {

    /** Binds {@code item} to {@code holder} (onBindViewHolder). */
    public abstract void c(VH holder, T item);

    /** Inflates a new holder for this type (onCreateViewHolder). */
    public abstract VH e(LayoutInflater inflater, ViewGroup parent);
}
