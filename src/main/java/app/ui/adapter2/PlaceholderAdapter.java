/*
 * Binds a blank spacer row whose height comes from the bound item in dp and is converted to
 * pixels.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 占位页面
 */
public class PlaceholderAdapter extends ItemViewBinder<JoyaPlaceholderBean, PlaceholderAdapter.PlaceholderHolder> {

  @Override
  public void onBindViewHolder(PlaceholderHolder holder, JoyaPlaceholderBean placeholder) {
    Context context = holder.itemView.getContext();
    //占位页面高度
    ViewGroup.LayoutParams layoutParams = holder.placeholderView.getLayoutParams();
    // The params object is changed in place without a setLayoutParams call, so the height applies
    // when the view is next laid out; a height of 0 collapses the row.
    layoutParams.height = JoyaUtils.dpToPx(context, placeholder.getHeight());
  }

  @NonNull
  @Override
  public PlaceholderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_placeholder, parent, false);
    return new PlaceholderHolder(itemView);
  }

  public static class PlaceholderHolder extends RecyclerView.ViewHolder {

    public TextView placeholderView;

    public PlaceholderHolder(View itemView) {
      super(itemView);
      placeholderView = itemView.findViewById(R.id.tv_placeholder);
    }
  }
}
