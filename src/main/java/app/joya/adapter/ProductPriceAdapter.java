/*
 * Fills diamond product rows with price, diamond count and bonus, using the same price fallback as
 * ProductBonusAdapter. Only the buy button is clickable. A click logs the product id and opens the
 * payment dialog with false as its third argument, using an Activity taken from the row's own view
 * at click time, so no context is kept in a field.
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

import app.core.FlurryEvents;
import app.dialog.PaymentDialogHelper;
import app.joya.ui.JoyaUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ProductPriceAdapter extends ItemViewBinder<JoyaProductInfo, ProductPriceAdapter.ProductPriceHolder> {

    @Override
    public void onBindViewHolder(ProductPriceHolder holder, JoyaProductInfo item) {
        // A null item binds nothing, so a recycled row keeps the text and listener it held before.
        if (item != null) {
            Context context = holder.itemView.getContext();
            String currencySymbol = JoyaUtils.getCurrencySymbol(item.getCurrency());
            String price = JoyaUtils.formatMoney(item.getCurrentPrice());
            String localPrice = item.getLocalPrice();
            // Example: an empty local price, symbol "$" and formatMoney returning "9.99" give
            // "$9.99".
            if (TextUtils.isEmpty(localPrice)) {
                localPrice = currencySymbol + price;
            }
            holder.priceView.setText(localPrice);
            holder.diamondView.setText(String.valueOf(item.getDiamond()));
            holder.bonusView.setText(context.getString(R.string.fr, String.valueOf(item.getBonus())));
            // The listener is set again on each bind, so it always captures the item shown now.
            holder.buyButton.setOnClickListener(v -> {
                FlurryEvents.logDiamondPayClick(item.getProductId());
                // The view's context must be an Activity, or the cast throws ClassCastException.
                PaymentDialogHelper.create().show((Activity) holder.diamondView.getContext(), item, false);
            });
        }
    }

    @Override
    public ProductPriceHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.e6, viewGroup, false);
        return new ProductPriceHolder(view);
    }

    public static class ProductPriceHolder extends RecyclerView.ViewHolder {
        public TextView bonusView;
        public TextView priceView;
        public View buyButton;
        public TextView diamondView;

        public ProductPriceHolder(View itemView) {
            super(itemView);
            bonusView = itemView.findViewById(R.id.a03);
            priceView = itemView.findViewById(R.id.zk);
            buyButton = itemView.findViewById(R.id.a27);
            diamondView = itemView.findViewById(R.id.y4);
        }
    }
}
