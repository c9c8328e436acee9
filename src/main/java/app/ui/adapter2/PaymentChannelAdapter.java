/*
 * Binds payment-channel rows showing the name, the icon, a bonus and a price. The bonus shown is
 * the constructor's base value plus the channel's own bonus. The price is the channel's local
 * price, or, when that is empty, a currency symbol and the formatted current price. Taps pass the
 * channel id and method code to the listener set through setClickListener, which may be set after
 * construction or left null.
 */
package app.ui.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.model.paymsg.JoyaPaymentChannel;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 充值渠道适配器
 */
public class PaymentChannelAdapter extends ItemViewBinder<JoyaPaymentChannel, PaymentChannelAdapter.PaymentChannelHolder> {

  /**
   * Added to every channel's bonus, and the sum fills the bonus string; for example, base 10 with
   * channel bonus 5 shows 15.
   */
  public final int baseBonus;

  public ChannelClickListener clickListener;

  public PaymentChannelAdapter(int baseBonus) {
    this.baseBonus = baseBonus;
  }

  private void onItemClick(JoyaPaymentChannel channel, View v) {
    if (clickListener != null) {
      clickListener.onChannelClick(channel.getChannelId(), channel.getMethodCode());
    }
  }

  @Override
  public void onBindViewHolder(PaymentChannelHolder holder, JoyaPaymentChannel channel) {
    Context context = holder.itemView.getContext();
    holder.nameText.setText(channel.getName());
    JoyaImageLoadUtil.loadUrlDefault(context, channel.getIconUrl(), holder.iconView);

    //渠道点击事件
    holder.container.setOnClickListener(v -> onItemClick(channel, v));
    //额外奖励的钻石
    holder.bonusText.setText(
        context.getString(R.string.payment_channel_bonus, String.valueOf(baseBonus + channel.getBonus()))
    );

    // A null or empty local price falls back to the symbol and the formatted amount, joined by a
    // single space.
    String localPrice = channel.getLocalPrice();
    if (TextUtils.isEmpty(localPrice)) {
      String price = JoyaUtils.formatMoney(channel.getCurrentPrice());
      localPrice = String.format(
          "%s %s",
          JoyaUtils.getCurrencySymbol(channel.getCurrency()),
          price
      );
    }
    holder.priceText.setText(localPrice);
    // Prices longer than 12 characters use 12sp and others use 14sp; for example, a 13-character
    // price gets 12sp and a 12-character price gets 14sp.
    holder.priceText.setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        localPrice.length() > 12 ? 12 : 14
    );
  }

  @NonNull
  @Override
  public PaymentChannelHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_payment_channel, parent, false);
    return new PaymentChannelHolder(itemView);
  }

  /**
   * Returns this so it can be chained after the constructor.
   */
  public PaymentChannelAdapter setClickListener(ChannelClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  public static class PaymentChannelHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public TextView bonusText;
    public TextView priceText;
    public ImageView iconView;
    public TextView nameText;

    public PaymentChannelHolder(View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.item_layout);
      bonusText = itemView.findViewById(R.id.tv_channel_bonus);
      priceText = itemView.findViewById(R.id.tv_channel_price);
      iconView = itemView.findViewById(R.id.iv_channel_icon);
      nameText = itemView.findViewById(R.id.tv_channel_name);
    }
  }

  /**
   * Receives only the channel's id and method code, not the channel object.
   */
  public interface ChannelClickListener {

    void onChannelClick(String channelId, String methodCode);
  }
}
