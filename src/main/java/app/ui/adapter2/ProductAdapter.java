/*
 * Binds product cards showing the diamond count, the price and a "+bonus" label. The badge, the
 * card background and the bonus colour switch to their selected variants when the card's adapter
 * position equals selectedPosition. Taps report the position to the listener. setSelectedPosition
 * only stores the value, so rows must be rebound before the highlight moves. Price text is 12sp in
 * the "id" region and 15sp everywhere else.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 商品列表
 */
public class ProductAdapter extends ItemViewBinder<JoyaProductInfo, ProductAdapter.ProductHolder> {

  /**
   * Called on every tap without a null check, so it must be non-null.
   */
  public ProductClickListener clickListener;

  /**
   * Adapter position of the highlighted card; a value that matches no row highlights nothing.
   */
  public int selectedPosition;

  public ProductAdapter(ProductClickListener listener, int position) {
    clickListener = listener;
    selectedPosition = position;
  }

  private void onItemClick(ProductHolder holder, View v) {
    // The position is read at tap time and is NO_POSITION (-1) while the card is being removed.
    clickListener.onProductClick(holder.getAdapterPosition());
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @SuppressLint("NewApi")
  @Override
  public void onBindViewHolder(ProductHolder holder, JoyaProductInfo productInfo) {
    Context context = holder.itemView.getContext();
    String localPrice = productInfo.getLocalPrice();
    // Unlike the channel rows, the symbol and the amount are joined here without a space.
    if (TextUtils.isEmpty(localPrice)) {
      String currencySymbol = JoyaUtils.getCurrencySymbol(productInfo.getCurrency());
      localPrice = currencySymbol + JoyaUtils.formatMoney(productInfo.getCurrentPrice());
    }
    //diamond
    holder.diamondText.setText(String.valueOf(productInfo.getDiamond()));
    //price
    holder.priceText.setText(localPrice);
    //bonus
    holder.bonusText.setText("+" + productInfo.getBonus());
    //Background
    holder.badgeIcon.setBackgroundResource(selectedPosition == holder.getAdapterPosition() ? R.drawable.bg_badge_selected : R.drawable.bg_badge_normal);
    // The badge, background and colour checks all compare against the position at bind time; for
    // example, with selectedPosition 2, only the card bound at position 2 gets all three selected
    // styles.
    holder.cardView.setBackgroundResource(selectedPosition == holder.getAdapterPosition() ? R.drawable.bg_product_selected : R.drawable.bg_product_normal);
    holder.bonusText.setTextColor(context.getResources().getColor(selectedPosition == holder.getAdapterPosition() ? R.color.product_bonus_selected : R.color.product_bonus_normal));
    //点击事件
    holder.cardView.setOnClickListener(v -> onItemClick(holder, v));

    //price font size
    boolean isIdRegion = TextUtils.equals(UserSession.getInstance().getCountryInfo().getRegion(), "id");
    // The region is read again on each bind.
    holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isIdRegion ? 12 : 15);
  }

  @NonNull
  @Override
  public ProductHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_product, parent, false);
    return new ProductHolder(itemView);
  }

  public interface ProductClickListener {

    void onProductClick(int position);
  }

  public static class ProductHolder extends RecyclerView.ViewHolder {

    public View cardView;
    public ImageView badgeIcon;
    public TextView bonusText;
    public TextView priceText;
    public TextView diamondText;

    public ProductHolder(View itemView) {
      super(itemView);
      cardView = itemView.findViewById(R.id.item_layout);
      ImageView diamondIcon = itemView.findViewById(R.id.iv_diamond);
      badgeIcon = itemView.findViewById(R.id.iv_badge);
      bonusText = itemView.findViewById(R.id.tv_product_bonus);
      priceText = itemView.findViewById(R.id.tv_product_price);
      diamondText = itemView.findViewById(R.id.tv_diamond);
    }
  }
}
