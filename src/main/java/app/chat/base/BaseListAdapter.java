/*
 * Adapts a list where every row inflates the same layout into BaseViewHolder rows. A full bind
 * runs processItem on the stored item and passes the result to bindItem. A partial update whose
 * payloads are all Bundles goes to bindPayload once for each Bundle; any other payload list falls
 * back to a full bind. Row taps report the holder's current adapter position to the click
 * listener.
 */
package app.chat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows all use one layout. Each item passes through {@link #processItem}
 * before {@link #bindItem}; a Bundle payload of a partial update goes to {@link #bindPayload}.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    /**
     * Held by reference and never copied; a null list counts as zero rows.
     */
    public final List<T> items;
    public final int layoutRes;
    public BaseViewHolder.OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * Turns a stored item into the one that is bound.
     */
    public abstract T processItem(T item);

    /**
     * Applies a partial update to a bound row.
     */
    public abstract void bindPayload(BaseViewHolder holder, Bundle payload);

    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    /**
     * Taps on a row report its adapter position to the listener.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the layout's own LayoutParams apply inside
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time, so a row that moved reports where it is now; a row
            // being removed gives NO_POSITION and is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // processItem runs on every full bind, and its result is not written back to items.
        bindItem(holder, processItem(items.get(position)), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Takes the partial path only when every payload is a Bundle. For example, [bundleA,
        // bundleB] calls bindPayload twice; [bundleA, "x"] does one full bind; an empty list does
        // one full bind.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Bundle) {
            for (Object payload : payloads) {
                if (!(payload instanceof Bundle)) {
                    onBindViewHolder(holder, position);
                    return;
                }
            }
            for (Object payload : payloads) {
                bindPayload(holder, (Bundle) payload);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return items == null ? 0 : items.size();
    }
}
