/*
 * Shows a VIP purchase offer for one JoyaProductInfo: price, diamond count, bonus and promotion
 * text over a looping background video, plus a message line fed by the recharge state. Buy logs an
 * event, hands the product to PurchaseCallback.onPurchase and closes; close calls
 * PurchaseCallback.close and closes. AppState.vipCenterShowing is set to true in onCreate and to
 * false in dismiss, which also releases all videos and drops the activity and listener references.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.jzvd.Jzvd;

import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.view.jz.JZMediaSystemAssertFolder;
import com.torrorio.joya.base.view.jz.JzStdAssert;

import app.joya.R;
import app.joya.ui.JoyaUtils;
import app.core.FlurryEvents;
import app.state.AppState;

public class VipCenterDialog extends Dialog {

    public Activity activity;

    public interface PurchaseCallback {
        void onPurchase(JoyaProductInfo product);

        void close();
    }

    public PurchaseCallback listener;

    public TextView priceView;

    public TextView diamondView;

    public TextView promotionView;

    public JoyaProductInfo product;

    public ImageView closeButton;

    public TextView messageView;

    public VipCenterDialog(Activity activity, PurchaseCallback listener, JoyaProductInfo product) {
        super(activity, R.style.DIALOG_THEME);
        this.activity = activity;
        this.listener = listener;
        this.product = product;
    }

    /**
     * Returns without showing anything when the activity is null, destroyed or finishing, so no
     * dialog is attached to an activity that is going away.
     */
    public static void show7(Activity actv, PurchaseCallback cb, JoyaProductInfo pdt) {
        if (null == actv || actv.isDestroyed() || actv.isFinishing()) {
            return;
        }

        VipCenterDialog dlg = new VipCenterDialog(actv, cb, pdt);
        dlg.show();
    }

    /**
     * Joins the currency symbol for the product's currency with the formatted amount.
     */
    public final String formatPrice(Long price) {
        return JoyaUtils.getCurrencySymbol(product.getCurrency()) + JoyaUtils.formatMoney(price);
    }

    public final void bindPrice() {
        String priceText;
        // A non-empty local price string is shown as it is; otherwise the current price is
        // formatted with the currency symbol.
        if (TextUtils.isEmpty(this.product.getLocalPrice())) {
            priceText = formatPrice(this.product.getCurrentPrice());
            priceView.setText(priceText);
        } else {
            priceView.setText(this.product.getLocalPrice());
        }
        promotionView.setText(this.product.getPromotion());
        diamondView.setText(String.valueOf(this.product.getDiamond()));

        TextView bonusView = findViewById(R.id.BONUS_TEXT);
        // The bonus number is inserted into the VIP_BONUS_FORMAT string taken from the activity's
        // resources.
        String bonusText = activity.getString(R.string.VIP_BONUS_FORMAT, String.valueOf(this.product.getBonus()));
        bonusView.setText(bonusText);
    }

    public final void initVideo() {
        String videoUrl = "joya_dialog_vip_center_bg.mp4";
        final JzStdAssert video = findViewById(R.id.VIDEO_PLAYER);
        video.setUp(videoUrl, "", 1, JZMediaSystemAssertFolder.class);
        Jzvd.setVideoImageDisplayType(2);
        // Looping is set on the data source, and onComplete also restarts playback.
        video.jzDataSource.looping = true;
        video.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onComplete() {
                video.startVideo();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {

            }
        });

        // Started through post so playback begins only once the view is attached.
        video.post(new Runnable() {
            @Override
            public void run() {
                video.startVideo();
            }
        });
    }

    public final void bindViews() {

        diamondView = findViewById(R.id.DIAMOND_TEXT);
        messageView = findViewById(R.id.MESSAGE_TEXT);
        priceView = findViewById(R.id.PRICE_TEXT);
        closeButton = findViewById(R.id.ACTION_BUTTON);
        promotionView = findViewById(R.id.PROMOTION_TEXT);

        closeButton.setOnClickListener(view -> onCloseClick(view));

        findViewById(R.id.BUY_BUTTON).setOnClickListener(view -> onBuyClick(view));

        // The cast requires the activity to be a LifecycleOwner; the observer follows the
        // activity's lifecycle, not the dialog's, so messages can still arrive after dismiss.
        AppState.rechargeState.liveData().observe((LifecycleOwner) activity, msg -> {
            showMessage(msg);
        });
    }

    private void onCloseClick(View view) {

        // The null check covers a listener already cleared by an earlier dismiss.
        if (listener != null) {
            listener.close();
        }

        dismiss();
    }

    private void showMessage(String msg) {
        if (null == messageView) {
            return;
        }

        // A null or empty message hides the line with INVISIBLE, which keeps its space in the
        // layout.
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            if (messageView.getVisibility() != View.VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }

            messageView.setText(msg);
        }
    }

    private void onBuyClick(View view) {
        // 充值点击派点
        FlurryEvents.logCarportPayClick(2);

        // The product is handed over before dismiss, because dismiss sets listener to null.
        if (null != listener) {
            listener.onPurchase(this.product);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        AppState.vipCenterShowing = false;
        Jzvd.releaseAllVideos();

        activity = null;
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_center_dialog);

        AppState.vipCenterShowing = true;

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancellable by the back key or an outside touch, so the buy and close buttons are
        // the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // bindViews must run before bindPrice, which writes into the views that bindViews finds.
        bindViews();
        initVideo();

        bindPrice();

        Jzvd.goOnPlayOnResume();

        FlurryEvents.logCarportPageEnter();
    }
}
