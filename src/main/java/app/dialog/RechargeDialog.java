/*
 * Presents three diamond packages picked from the session's product list, lets the user switch
 * between them, and starts a purchase of the chosen one. Meanwhile it fetches a first-recharge
 * offer into rechargeProduct in the background. onCreate fills the labels, wires the option rows
 * to the select methods that update the selection flags and row visuals, and then calls
 * loadFirstRechargeOffer, which needs apiService set earlier in onCreate. The purchase button
 * hands the selected package to PaymentDialogHelper, and the close button passes rechargeProduct
 * to the Callback. The overridden dismiss clears activity and callback, and every click handler
 * checks activity before acting.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.joya.client.core.ColorRes;
import app.joya.client.core.DimenRes;
import app.joya.client.core.IdRes;
import app.joya.client.core.LayoutRes;
import app.joya.client.core.StringRes;
import app.joya.client.core.StyleIds;
import app.joya.api.UserApi;
import app.core.FlurryEvents;
import app.core.UserSession;
import app.storage.KeyValueStore;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.user.JoyaDiamondFirstRecharge;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.schedulers.Schedulers;
import java.util.List;

public class RechargeDialog extends Dialog {
    /**
     * Receives rechargeProduct when the close icon is pressed; that value is null unless the offer
     * request has already returned data.
     */
    public interface Callback {
        void onProductSelected(JoyaProductInfo product);
    }

    /**
     * Cleared by dismiss, and the click handlers treat null as a signal to do nothing.
     */
    public Activity activity;

    /**
     * Built in loadFirstRechargeOffer from the server offer; it stays null until a successful
     * response carrying data arrives.
     */
    public JoyaProductInfo rechargeProduct;
    public JoyaProductInfo firstProduct;
    public JoyaProductInfo secondProduct;
    public JoyaProductInfo thirdProduct;
    /**
     * The two flags together encode one of three choices: firstSelected true means package one,
     * secondSelected true means package two, and both false means package three. The select
     * methods never set both true.
     */
    public boolean firstSelected = false;
    public boolean secondSelected = false;

    /**
     * Created in onCreate. loadFirstRechargeOffer dereferences it, so that method must not run
     * before onCreate.
     */
    public UserApi apiService;

    public Callback callback;

    public RechargeDialog(Activity activity, Callback callback) {
        super(activity, StyleIds.dialog_theme);
        this.activity = activity;
        this.callback = callback;
    }

    private void onConfirmClick(View v) {
        // Stops a handler that fires after dismiss has nulled activity, or after the host activity
        // is finishing or destroyed.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (callback != null) {
            // rechargeProduct can still be null here if the offer request has not completed or
            // returned no data.
            callback.onProductSelected(rechargeProduct);
        }
        dismiss();
    }

    private void onPurchaseClick(View v) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Resolves the flags to a product; when neither flag is set, the third package is bought.
        purchase(firstSelected ? firstProduct : secondSelected ? secondProduct : thirdProduct);
    }

    /**
     * Skips creation when the activity is null, finishing or destroyed; createAndShow performs no
     * such check.
     */
    public static void showIfAlive(Activity activity, Callback callback) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        createAndShow(activity, callback);
    }

    public static void createAndShow(Activity activity, Callback callback) {
        new RechargeDialog(activity, callback).show();
    }

    public final <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // The request runs on an IO thread while the observer's callbacks run on the main thread,
        // so onNext writes fields on the same thread the click handlers read them from.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public final void purchase(JoyaProductInfo joyaProductInfo) {
        FlurryEvents.logPopPayClick(joyaProductInfo.getProductId());
        // Must run before dismiss, which nulls activity; the payment dialog is opened on the host
        // activity rather than on this dialog.
        PaymentDialogHelper.create().show(activity, joyaProductInfo, false);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing these drops the references to the host and the callback once the dialog is
        // closed, and makes any later click stop at the null-activity guards.
        activity = null;
        callback = null;
    }

    /**
     * Marks package one selected and restyles all three rows, so that only the first row shows the
     * selected background, primary price colour, visible check mark and highlighted badge.
     */
    private void selectFirstOption(ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
                                   TextView priceFirst, TextView priceSecond, TextView priceThird,
                                   View radioFirst, View radioSecond, View radioThird,
                                   TextView discountFirst, TextView discountSecond, TextView discountThird, View viewPlaceHolder) {
        firstSelected = true;
        secondSelected = false;

        layoutFirst.setBackgroundResource(DimenRes.bg_option_selected);
        layoutSecond.setBackgroundResource(DimenRes.bg_option_normal);
        layoutThird.setBackgroundResource(DimenRes.bg_option_normal);

        priceFirst.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        priceSecond.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));
        priceThird.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));

        radioFirst.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps each check mark's space in the layout, so the rows do
        // not shift when the selection changes.
        radioSecond.setVisibility(View.INVISIBLE);
        radioThird.setVisibility(View.INVISIBLE);

        discountFirst.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_selected_bg));
        discountSecond.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));
        discountThird.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));

        discountFirst.setTextColor(getContext().getResources().getColor(ColorRes.badge_selected_text));
        discountSecond.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        discountThird.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
    }

    /**
     * Applies the same restyling as selectFirstOption but highlights row two, and sets
     * secondSelected so onPurchaseClick buys secondProduct.
     */
    private void selectSecondOption(ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
                                    TextView priceFirst, TextView priceSecond, TextView priceThird,
                                    View radioFirst, View radioSecond, View radioThird,
                                    TextView discountFirst, TextView discountSecond, TextView discountThird, View viewPlaceHolder) {
        firstSelected = false;
        secondSelected = true;

        layoutFirst.setBackgroundResource(DimenRes.bg_option_normal);
        layoutSecond.setBackgroundResource(DimenRes.bg_option_selected);
        layoutThird.setBackgroundResource(DimenRes.bg_option_normal);

        priceFirst.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));
        priceSecond.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        priceThird.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));

        radioFirst.setVisibility(View.INVISIBLE);
        radioSecond.setVisibility(View.VISIBLE);
        radioThird.setVisibility(View.INVISIBLE);

        discountFirst.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));
        discountSecond.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_selected_bg));
        discountThird.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));

        discountFirst.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        discountSecond.setTextColor(getContext().getResources().getColor(ColorRes.badge_selected_text));
        discountThird.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
    }

    /**
     * Clears both flags, which onPurchaseClick reads as package three, and highlights the third
     * row.
     */
    private void selectThirdOption(ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
                                   TextView priceFirst, TextView priceSecond, TextView priceThird,
                                   View radioFirst, View radioSecond, View radioThird,
                                   TextView discountFirst, TextView discountSecond, TextView discountThird, View viewPlaceHolder) {
        firstSelected = false;
        secondSelected = false;

        layoutFirst.setBackgroundResource(DimenRes.bg_option_normal);
        layoutSecond.setBackgroundResource(DimenRes.bg_option_normal);
        layoutThird.setBackgroundResource(DimenRes.bg_option_selected);

        priceFirst.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));
        priceSecond.setTextColor(getContext().getResources().getColor(ColorRes.text_secondary));
        priceThird.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));

        radioFirst.setVisibility(View.INVISIBLE);
        radioSecond.setVisibility(View.INVISIBLE);
        radioThird.setVisibility(View.VISIBLE);

        discountFirst.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));
        discountSecond.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_normal_bg));
        discountThird.setBackgroundColor(getContext().getResources().getColor(ColorRes.badge_selected_bg));

        discountFirst.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        discountSecond.setTextColor(getContext().getResources().getColor(ColorRes.text_primary));
        discountThird.setTextColor(getContext().getResources().getColor(ColorRes.badge_selected_text));
    }

    public final void loadFirstRechargeOffer() {
        // A stored value of 1 means an earlier response carried no offer, so the request is
        // skipped.
        if (KeyValueStore.readInt("joya_home_diamond_recharge") == 1) {
            return;
        }
        // Errors and completion are ignored; on failure, rechargeProduct keeps whatever value it
        // already had.
        subscribe(apiService.loadDiamondFirstBuying(), new DisposableObserver<JoyaBaseBean<JoyaDiamondFirstRecharge>>() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaDiamondFirstRecharge> baseBean) {
                // Non-OK responses are dropped without writing the flag, so the request is tried
                // again the next time this method runs.
                if (!baseBean.httpRespOk()) return;
                JoyaDiamondFirstRecharge joyaDiamondFirstRecharge = baseBean.getData();
                if (joyaDiamondFirstRecharge == null) {
                    // No offer available: remember it so the request is skipped next time
                    KeyValueStore.writeInt("joya_home_diamond_recharge", 1);
                    return;
                }

                // Assembles a fresh product field by field from the offer, replacing any earlier
                // value.
                rechargeProduct = new JoyaProductInfo();
                rechargeProduct.setTitle(joyaDiamondFirstRecharge.getTitle());
                rechargeProduct.setBonus(joyaDiamondFirstRecharge.getBonus());
                rechargeProduct.setDiamond(joyaDiamondFirstRecharge.getDiamond());
                rechargeProduct.setCurrency(joyaDiamondFirstRecharge.getCurrency());
                rechargeProduct.setProductId(joyaDiamondFirstRecharge.getProductId());
                rechargeProduct.setPromotion(joyaDiamondFirstRecharge.getPromotion());
                rechargeProduct.setCurrentPrice(joyaDiamondFirstRecharge.getCurrentPrice());
                // The local price comes from the session's diamond list, matched on product id
                // with TextUtils.equals. The first match copies its local price and stops the
                // loop; with no match, the local price is left unset.
                List<JoyaProductInfo> products = UserSession.getInstance().getProductInfo().getDiamonds();
                for (JoyaProductInfo product : products) {
                    if (TextUtils.equals(rechargeProduct.getProductId(), product.getProductId())) {
                        rechargeProduct.setLocalPrice(product.getLocalPrice());
                        break;
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_recharge);

        // Must be created before loadFirstRechargeOffer runs at the end of this method, because
        // that call subscribes through it.
        apiService = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        TextView btnPurchase = findViewById(IdRes.tv_buy);
        // The close icon routes to onConfirmClick, which passes rechargeProduct to the callback
        // before dismissing.
        findViewById(IdRes.iv_close).setOnClickListener(v -> onConfirmClick(v));

        // Fixed indices pick the three packages: 1, 5 and 6 for region "ar", otherwise 0, 1 and 4.
        // The list must hold at least 7 entries for "ar" and 5 otherwise, or get throws
        // IndexOutOfBoundsException.
        List<JoyaProductInfo> products = UserSession.getInstance().getProductInfo().getDiamonds();
        // The "ar" region offers a different set of packages
        if (TextUtils.equals(UserSession.getInstance().getCountryInfo().getRegion(), "ar")) {
            firstProduct = products.get(1);
            secondProduct = products.get(5);
            thirdProduct = products.get(6);
        } else {
            firstProduct = products.get(0);
            secondProduct = products.get(1);
            thirdProduct = products.get(4);
        }
        // The currency symbol is taken from the first package only and reused in all three
        // fallback price labels.
        String symbol = JoyaUtils.getCurrencySymbol(firstProduct.getCurrency());
        String firstPrice = JoyaUtils.formatMoney(firstProduct.getCurrentPrice());
        String secondPrice = JoyaUtils.formatMoney(secondProduct.getCurrentPrice());
        String thirdPrice = JoyaUtils.formatMoney(thirdProduct.getCurrentPrice());
        String firstLocalPrice = firstProduct.getLocalPrice();
        String secondLocalPrice = secondProduct.getLocalPrice();
        String thirdLocalPrice = thirdProduct.getLocalPrice();

        ((TextView) findViewById(IdRes.tv_diamond_first)).setText(String.valueOf(firstProduct.getDiamond()));
        TextView priceFirst = findViewById(IdRes.tv_price_first);
        // A non-empty local price is shown as it is. Otherwise the label is the symbol, a space
        // and the formatted price; for example, symbol "$" and formatted "4.99" give "$ 4.99".
        priceFirst.setText(TextUtils.isEmpty(firstLocalPrice) ? String.format("%s %s", symbol, firstPrice) : firstLocalPrice);

        ((TextView) findViewById(IdRes.tv_diamond_second)).setText(String.valueOf(secondProduct.getDiamond()));
        TextView priceSecond = findViewById(IdRes.tv_price_second);
        priceSecond.setText(TextUtils.isEmpty(secondLocalPrice) ? String.format("%s %s", symbol, secondPrice) : secondLocalPrice);

        ((TextView) findViewById(IdRes.tv_diamond_third)).setText(String.valueOf(thirdProduct.getDiamond()));
        TextView priceThird = findViewById(IdRes.tv_price_third);
        priceThird.setText(TextUtils.isEmpty(thirdLocalPrice) ? String.format("%s %s", symbol, thirdPrice) : thirdLocalPrice);

        TextView discountFirst = findViewById(IdRes.tv_bonus_first);
        // The bonus labels use the activity's resources and the bonus_format string. onCreate runs
        // on first show, before dismiss can have cleared activity.
        discountFirst.setText(activity.getString(StringRes.bonus_format, String.valueOf(firstProduct.getBonus())));

        TextView discountSecond = findViewById(IdRes.tv_bonus_second);
        discountSecond.setText(activity.getString(StringRes.bonus_format, String.valueOf(secondProduct.getBonus())));

        TextView discountThird = findViewById(IdRes.tv_bonus_third);
        discountThird.setText(activity.getString(StringRes.bonus_format, String.valueOf(thirdProduct.getBonus())));

        View radioFirst = findViewById(IdRes.iv_check_first);
        View radioSecond = findViewById(IdRes.iv_check_second);
        View radioThird = findViewById(IdRes.iv_check_third);

        ConstraintLayout layoutFirst = findViewById(IdRes.cl_option_first);
        ConstraintLayout layoutSecond = findViewById(IdRes.cl_option_second);
        ConstraintLayout layoutThird = findViewById(IdRes.cl_option_third);

        // Sets the default selection to package two without calling selectSecondOption, so no row
        // styling is applied here. A purchase made before any row is tapped buys secondProduct.
        secondSelected = true;

        // Each row's listener passes all twelve views so the select method can restyle every row;
        // the clicked view fills the last parameter.
        layoutFirst.setOnClickListener(v -> selectFirstOption(layoutFirst, layoutSecond, layoutThird,
                priceFirst, priceSecond, priceThird,
                radioFirst, radioSecond, radioThird,
                discountFirst, discountSecond, discountThird, v));
        layoutSecond.setOnClickListener(v -> selectSecondOption(layoutFirst, layoutSecond, layoutThird,
                priceFirst, priceSecond, priceThird,
                radioFirst, radioSecond, radioThird,
                discountFirst, discountSecond, discountThird, v));
        layoutThird.setOnClickListener(v -> selectThirdOption(layoutFirst, layoutSecond, layoutThird,
                priceFirst, priceSecond, priceThird,
                radioFirst, radioSecond, radioThird,
                discountFirst, discountSecond, discountThird, v));

        btnPurchase.setOnClickListener(v -> onPurchaseClick(v));

        // Called after all views are wired; its result only updates rechargeProduct and never
        // touches any view.
        loadFirstRechargeOffer();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Neither the back key nor a touch outside closes the dialog; only the close icon or a
        // purchase dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
