/*
 * Binds strings into a single-selection list for the multitype library. Each row shows its text,
 * and an icon whose background marks the selected row. A click stores the row's position and
 * notifies the listener. The adapter does not refresh any rows itself, so the highlight moves only
 * when the rows are bound again.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableRes;
import app.IdRes;
import app.LayoutRes;

import me.drakeet.multitype.ItemViewBinder;

public class TextListAdapter extends ItemViewBinder<String, TextListAdapter.ItemHolder> {

  public interface ItemSelectListener {
    void onItemSelected();
  }

  public ItemSelectListener listener;

  /**
   * Starts at 0, so the first row is highlighted until the user clicks a row.
   */
  public int selectedPosition = 0;

  public TextListAdapter(ItemSelectListener listener) {
    this.listener = listener;
  }

  private void onItemClick(ItemHolder holder, View view) {
    // The position is read when the click happens rather than at bind time, so it matches the
    // row's current place in the list.
    selectedPosition = holder.getLayoutPosition();
    listener.onItemSelected();
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, String text) {
    holder.label.setText(text);
    // The click target is the whole row.
    holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    holder.icon.setBackgroundResource(
            holder.getLayoutPosition() == selectedPosition ? DrawableRes.bg_item_selected : DrawableRes.bg_item_normal
    );
  }

  @Override
  public ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(LayoutRes.item_text_list, parent, false);
    return new ItemHolder(view);
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public View divider;

    public ItemHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(IdRes.iv_icon);
      label = itemView.findViewById(IdRes.tv_label);
      divider = itemView.findViewById(IdRes.v_divider);
    }
  }

}
