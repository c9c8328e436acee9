/*
 * Binds the empty-state row of a list. Only its icon is wired, and a tap on it calls the listener
 * given to the constructor; the bound item's data is never read.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 无数据页面
 */
public class EmptyViewAdapter extends ItemViewBinder<JoyaEmptyViewBean, EmptyViewAdapter.EmptyViewHolder> {

  /**
   * May be null, in which case taps are ignored.
   */
  public final EmptyActionListener clickListener;

  public EmptyViewAdapter(EmptyActionListener clickListener) {
    this.clickListener = clickListener;
  }

  private void onButtonClick(View v) {
    if (clickListener != null) {
      clickListener.onClick();
    }
  }

  @Override
  public void onBindViewHolder(EmptyViewHolder holder, JoyaEmptyViewBean joyaEmptyViewBean) {
    // A new listener is set on each bind, replacing the one left from the row's previous use.
    holder.iconView.setOnClickListener(v -> onButtonClick(v));
  }

  @NonNull
  @Override
  public EmptyViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_empty_view, parent, false);
    return new EmptyViewHolder(itemView);
  }

  public static class EmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public EmptyViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.iv_empty);
    }
  }

  /**
   * Called when the empty-state icon is tapped; it receives no arguments, so the implementer must
   * already know which action to take.
   */
  public interface EmptyActionListener {
    void onClick();
  }
}
