/*
 * Binds country rows for a MultiType list. Each row shows a resized flag and the local name,
 * highlights the row whose name equals selectedName, and reports taps together with the row's
 * adapter position. setClickListener stores both the listener and the selected name, and a changed
 * selectedName only shows on rows bound after the change.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.AppConfig;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.model.call.JoyaCountryBean;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 全球国家
 */
public class CountryAdapter extends ItemViewBinder<JoyaCountryBean, CountryAdapter.CountryHolder> {

  /**
   * Compared with each country's getName(), not its local name, to pick the highlighted
   * background; null matches no row.
   */
  public String selectedName;
  public CountryClickListener clickListener;

  private void onItemClick(CountryHolder holder, JoyaCountryBean country, View v) {
    if (clickListener != null) {
      // The position is read at tap time, not bind time, so it follows any moves since the bind;
      // it is NO_POSITION (-1) while the row is being removed.
      clickListener.onCountryClick(holder.getAdapterPosition(), country);
    }
  }

  @Override
  public void onBindViewHolder(CountryHolder holder, JoyaCountryBean country) {
    Context context = holder.itemView.getContext();

    // This pixel size is used only to build the resized flag URL.
    int size = AppConfig.dpToPx(context);
    String iconUrl = JoyaUtils.resizeImageUrl(country.getIconUrl(), size);
    //国旗
    JoyaImageLoadUtil.loadUrlCropped(context, iconUrl, holder.flagView);

    // getName() must be non-null here. Both branches set a background, so a recycled row never
    // keeps the highlight from an earlier country.
    if (country.getName().equals(selectedName)) {
      holder.rootLayout.setBackgroundResource(R.dimen.bg_country_selected);
    } else {
      holder.rootLayout.setBackgroundResource(R.dimen.bg_country_normal);
    }
    //国家名
    holder.nameText.setText(country.getLocalName());
    //点击事件
    holder.rootLayout.setOnClickListener(v -> onItemClick(holder, country, v));
  }

  @NonNull
  @Override
  public CountryHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_country, parent, false);
    return new CountryHolder(itemView);
  }

  /**
   * Returns this so the call can be chained.
   */
  public CountryAdapter setClickListener(CountryClickListener clickListener, String selectedName) {
    this.selectedName = selectedName;
    this.clickListener = clickListener;
    return this;
  }

  public interface CountryClickListener {

    void onCountryClick(int index, JoyaCountryBean country);
  }

  public static class CountryHolder extends RecyclerView.ViewHolder {
    public LinearLayout rootLayout;
    public TextView nameText;
    public ImageView flagView;

    public CountryHolder(View itemView) {
      super(itemView);
      rootLayout = itemView.findViewById(R.id.item_layout);
      nameText = itemView.findViewById(R.id.tv_country_name);
      flagView = itemView.findViewById(R.id.iv_country_flag);
    }
  }
}
