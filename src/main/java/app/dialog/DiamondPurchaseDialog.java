/*
 * Offers one diamond pack over a looping background video and reports the user's choice to a
 * listener. showDiamondDialog sets the listener before show(), which matters because the buy
 * handler calls it without a null check. onCreate builds the window, binds the buttons, starts the
 * video, and then picks the recommended product from the session to fill the price and diamond
 * count. Every dismissal, by close or buy, also releases all player videos.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.view.jz.JZMediaSystemAssertFolder;
import com.torrorio.joya.base.view.jz.JzStdAssert;

import app.R;
import app.core.FlurryEvents;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;

import java.util.List;

public class DiamondPurchaseDialog extends Dialog {
    public static void showDiamondDialog(Activity context, OnDiamondSelectListener listener) {
        DiamondPurchaseDialog dialog = new DiamondPurchaseDialog(context);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Filled by selectDefaultProduct during onCreate and read by onBuyClick for both the listener
     * and the analytics event.
     */
    public JoyaProductInfo selectedProduct = null;
    public TextView priceView;
    public TextView diamondCountView;

    public DiamondPurchaseDialog(Context context) {
        super(context, R.style.dialog_diamond);
    }

    public final void initViews() {
        diamondCountView = findViewById(R.id.diamond_count);
        priceView = findViewById(R.id.price);
        buyButton = findViewById(R.id.buy_btn);
        closeButton = findViewById(R.id.close_btn);

        closeButton.setOnClickListener(this::onCloseClick);
        buyButton.setOnClickListener(this::onBuyClick);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releasing after super.dismiss() runs on every dismissal path, so the background video
        // never outlives the dialog.
        Jzvd.releaseAllVideos();
    }

    /**
     * Picks the product whose id equals the recommended id, and otherwise the first product.
     * Example: with [d1, d2, d3], recommendation "d3" picks d3, "d9" finds no match and falls back
     * to d1, and an empty id picks d1. An empty product list throws IndexOutOfBoundsException at
     * get(0).
     */
    public final void selectDefaultProduct() {
        List<JoyaProductInfo> products = UserSession.getInstance().getProductInfo().getDiamonds();
        String productId = UserSession.getInstance().getProductInfo().getRecmdProductId();
        if (!TextUtils.isEmpty(productId)) {
            for (int i = 0; i < products.size(); i++) {
                if (productId.equals(products.get(i).getProductId())) {
                    selectedProduct = products.get(i);
                    break;
                }
            }
        } else {
            selectedProduct = products.get(0);
        }
        if (selectedProduct == null) selectedProduct = products.get(0);

        String cy = "";
        // 本地价格 ，本地货币。
        String localPrice = selectedProduct.getLocalPrice();
        cy = JoyaUtils.getCurrencySymbol(selectedProduct.getCurrency());

        // A non-empty localized price string is shown as is. Otherwise the currency symbol is put
        // in front of formatMoney's rendering of the current price.
        if (TextUtils.isEmpty(localPrice)) {
            localPrice = cy + JoyaUtils.formatMoney(selectedProduct.getCurrentPrice());
        }
        priceView.setText(localPrice);
        // Runs after initViews, which assigns priceView and diamondCountView; calling it earlier
        // would hit null views.
        diamondCountView.setText(String.valueOf(selectedProduct.getDiamond()));
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onBuyClick(View v) {
        // Dismissing first releases the video before the listener runs, and the selected product
        // is still readable afterwards for the analytics event.
        this.dismiss();
        listener.onDiamondSelected(selectedProduct);

        FlurryEvents.logMainPayDiamondClick(selectedProduct.getProductId());
    }

    // event
    public interface OnDiamondSelectListener {
        void onDiamondSelected(JoyaProductInfo product);
    }

    public OnDiamondSelectListener listener;

    public void setListener(OnDiamondSelectListener listener) {
        this.listener = listener;
    }

    public View buyButton;
    public ImageView closeButton;

    public final void initVideo() {
        JzStdAssert player = findViewById(R.id.video_player);
        // The video is named by file and handed to the JZMediaSystemAssertFolder engine class.
        player.setUp("joya_dialog_vip_center_bg.mp4", "", 1, JZMediaSystemAssertFolder.class);

        Jzvd.setVideoImageDisplayType(2);
        // Besides the looping flag, the onComplete callback calls startVideo again, so playback
        // restarts whenever completion is reported.
        player.jzDataSource.looping = true;
        player.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onPause() {

            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onComplete() {
                // repeat play;
                player.startVideo();
            }
        });

        // post queues startVideo on the view's message queue, so playback begins after onCreate
        // finishes instead of during layout setup.
        player.post(player::startVideo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_diamond_buy);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
        initVideo();

        // Runs after initViews and initVideo, because it writes into views bound there.
        selectDefaultProduct();
        Jzvd.goOnPlayOnResume();
    }
}
