/*
 * Binds the in-progress row, whose indeterminate progress bar is tinted with the app accent colour
 * on each bind.
 */
package app.ui.adapter2;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.AppConfig;

import com.torrorio.joya.base.model.common.JoyaLoadingBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 加载中页面
 */
public class LoadingProgressAdapter extends ItemViewBinder<JoyaLoadingBean, LoadingProgressAdapter.ProgressHolder> {

  @Override
  public void onBindViewHolder(ProgressHolder holder, JoyaLoadingBean progress) {
    // Read on every bind, so a changed accent colour shows on rows bound after the change.
    int color = AppConfig.getAccentColor();
    // SRC_IN keeps the spinner's shape from its alpha and paints it entirely in the accent colour.
    holder.progressBar.getIndeterminateDrawable()
        .setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @NonNull
  @Override
  public ProgressHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_loading, parent, false);
    return new ProgressHolder(itemView);
  }

  public static class ProgressHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressHolder(View itemView) {
      super(itemView);
      progressBar = itemView.findViewById(R.id.progress_bar);
    }
  }
}
