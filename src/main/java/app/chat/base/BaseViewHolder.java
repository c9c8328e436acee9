/*
 * Holds one row of a BaseListAdapter and declares the click callback it uses, plus a helper that
 * sets text by view id.
 */
package app.chat.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a {@link BaseListAdapter}, with helpers that address the row's views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        /**
         * Given the adapter position at tap time, never NO_POSITION.
         */
        void onItemClick(int position);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows text in the row's TextView with the given id.
     */
    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
