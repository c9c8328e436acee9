/*
 * Binds the retry row shown after a failed load. A tap on its message text calls the listener
 * passed to the constructor, and the bound item's data is ignored.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.torrorio.joya.base.model.common.JoyaLoadingBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 加载失败页面
 */
public class LoadingAdapter extends ItemViewBinder<JoyaLoadingBean, LoadingAdapter.LoadingHolder> {

  /**
   * Null is allowed; taps then do nothing.
   */
  public final RetryListener clickListener;

  public LoadingAdapter(RetryListener clickListener) {
    this.clickListener = clickListener;
  }

  private void onRetryClick(View v) {
    if (clickListener != null) {
      clickListener.onRetry();
    }
  }

  @Override
  public void onBindViewHolder(LoadingHolder holder, JoyaLoadingBean retry) {
    // Only the text view responds to taps, not the whole row.
    holder.messageText.setOnClickListener(v -> onRetryClick(v));
  }

  @NonNull
  @Override
  public LoadingHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_load_retry, parent, false);
    return new LoadingHolder(itemView);
  }

  public static class LoadingHolder extends RecyclerView.ViewHolder {

    public TextView messageText;

    public LoadingHolder(View itemView) {
      super(itemView);
      messageText = itemView.findViewById(R.id.tv_retry);
    }
  }

  /**
   * Receives no position or data, so the implementer must know which load to repeat.
   */
  public interface RetryListener {
    void onRetry();
  }
}
