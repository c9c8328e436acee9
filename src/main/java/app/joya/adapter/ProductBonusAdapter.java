/*
 * Fills VIP product rows with title, price and bonus text, and makes the whole row clickable. A
 * click reads the user's VIP flag from UserSession at that moment. Non-members go to purchase,
 * which logs the product id and opens the payment dialog with true as its third argument. Members
 * are shown VipGuideHelper and no purchase starts. The context field is written on each bind and
 * read by the click path, so clicks need at least one bind to have happened first.
 */
package app.joya.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;

import app.joya.ui.main.helper.VipGuideHelper;
import app.core.FlurryEvents;
import app.core.UserSession;
import app.dialog.PaymentDialogHelper;
import app.joya.ui.JoyaUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ProductBonusAdapter extends ItemViewBinder<JoyaProductInfo, ProductBonusAdapter.ProductBonusHolder> {
    /**
     * Shared by every row and overwritten on each bind, so it holds the context of the row bound
     * last. purchase casts it to Activity, so the adapter must be used in an Activity-backed list.
     */
    public Context context;

    @Override
    public void onBindViewHolder(ProductBonusHolder holder, JoyaProductInfo item) {
        context = holder.itemView.getContext();
        // The store-supplied local price wins; only when it is empty is the price built from a
        // currency symbol and the formatted price. For example, with symbol "$" and formatMoney
        // returning "4.99", the row shows "$4.99".
        String currencySymbol = JoyaUtils.getCurrencySymbol(item.getCurrency());
        String price = JoyaUtils.formatMoney(item.getCurrentPrice());
        String localPrice = item.getLocalPrice();
        if (TextUtils.isEmpty(localPrice)) {
            localPrice = currencySymbol + price;
        }
        holder.titleView.setText(item.getTitle());
        holder.priceView.setText(localPrice);
        // The bonus is passed as a string argument to the format resource.
        holder.bonusView.setText(context.getString(R.string.fr, String.valueOf(item.getBonus())));

        holder.itemView.setOnClickListener(v -> {
            onItemClick(item, v);
        });
    }

    @Override
    public ProductBonusHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.er, viewGroup, false);
        return new ProductBonusHolder(view);
    }

    private void onItemClick(JoyaProductInfo item, View v) {
        // Membership is read at click time, not at bind time, so a change in VIP status after
        // binding is respected.
        boolean isVip = UserSession.getInstance().getUserInfo().getVipMember();
        if (!isVip) {
            purchase(item);
        } else {
            // Already a VIP member: no purchase is started
            VipGuideHelper.show(context);
        }
    }

    public void purchase(JoyaProductInfo item) {
        // The click is logged before the dialog opens; the dialog gets true here, while
        // ProductPriceAdapter passes false.
        FlurryEvents.logVipPayClick(item.getProductId());
        PaymentDialogHelper.create().show((Activity) context, item, true);

    }

    public static class ProductBonusHolder extends RecyclerView.ViewHolder {
        public TextView bonusView;
        public TextView titleView;
        public TextView priceView;

        public ProductBonusHolder(View itemView) {
            super(itemView);
            bonusView = itemView.findViewById(R.id.a03);
            titleView = itemView.findViewById(R.id.a0i);
            priceView = itemView.findViewById(R.id.zk);
        }
    }
}
