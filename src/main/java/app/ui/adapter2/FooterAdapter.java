/*
 * Binds a footer row whose tips view is shown or hidden by one flag fixed at construction. Every
 * footer this binder draws uses that same setting.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.torrorio.joya.base.model.common.JoyaFooterTips;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 底部页面
 */
public class FooterAdapter extends ItemViewBinder<JoyaFooterTips, FooterAdapter.FooterHolder> {

  public final boolean visible;

  /**
   * The tips view is hidden unless the other constructor passes true.
   */
  public FooterAdapter() {
    this(false);
  }

  public FooterAdapter(boolean visible) {
    this.visible = visible;
  }

  @Override
  public void onBindViewHolder(FooterHolder holder, JoyaFooterTips footerTips) {
    // GONE rather than INVISIBLE, so a hidden tips view takes up no space in the row.
    holder.tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @NonNull
  @Override
  public FooterHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_footer_tips, parent, false);
    return new FooterHolder(itemView);
  }

  public static class FooterHolder extends RecyclerView.ViewHolder {

    public View tipsView;

    public FooterHolder(View itemView) {
      super(itemView);
      tipsView = itemView.findViewById(R.id.view_footer_tips);
    }
  }
}
