/*
 * Decides which diamond purchase dialog to show. showFirstRechargeIfNeeded checks a stored flag:
 * when it is 1 the first-recharge offer is known to be gone and only the regular diamond dialog
 * can appear; otherwise the offer is fetched from the server. A fetched offer is shown in a
 * single-product dialog whose purchase action opens the payment dialog with the offer's bonus. An
 * empty answer sets the flag so later calls skip the network.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.user.JoyaDiamondFirstRecharge;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.dialog.DiamondPurchaseDialog;
import app.dialog.PaymentDialogHelper;
import app.dialog.VipCenterDialog;
import app.joya.api.UserApi;
import app.storage.KeyValueStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public final class DiamondRechargeHelper {

    public static void showProduct(Activity activity, JoyaProductInfo product) {
        showProductDialog(activity, product);
    }

    /**
     * The request runs on the io scheduler, and results arrive on the main thread. One failure is
     * retried before onError. showDialog only governs the fallback dialog shown when no offer
     * exists; a found offer is shown regardless.
     */
    public static void loadFirstRechargeProduct(final Activity activity, final boolean showDialog) {
        JoyaRetrofitUtil.getRetrofit()
                .create(UserApi.class)
                .loadDiamondFirstBuying()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe(new DisposableObserver<JoyaBaseBean<JoyaDiamondFirstRecharge>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors end the subscription without showing any dialog.
                        dispose();
                    }

                    @Override
                    public void onNext(JoyaBaseBean<JoyaDiamondFirstRecharge> response) {
                        // The activity may be gone by the time the response arrives. Non-OK
                        // responses are ignored and leave the flag untouched.
                        if (activity == null || activity.isDestroyed() || !response.httpRespOk()) {
                            return;
                        }
                        JoyaDiamondFirstRecharge firstRecharge = response.getData();
                        if (firstRecharge != null) {
                            JoyaProductInfo product = new JoyaProductInfo();
                            product.setCurrency(firstRecharge.getCurrency());
                            product.setCurrentPrice(firstRecharge.getCurrentPrice());
                            product.setProductId(firstRecharge.getProductId());
                            product.setTitle(firstRecharge.getTitle());
                            product.setDiamond(firstRecharge.getDiamond());
                            product.setBonus(firstRecharge.getBonus());
                            product.setPromotion(firstRecharge.getPromotion());

                            // The local price comes from the first session diamond product with
                            // the same product id. If none matches, the local price stays unset.
                            for (JoyaProductInfo p : UserSession.getInstance().getProductInfo().getDiamonds()) {
                                if (TextUtils.equals(product.getProductId(), p.getProductId())) {
                                    product.setLocalPrice(p.getLocalPrice());
                                    break;
                                }
                            }
                            showProduct(activity, product);
                        } else {
                            // No first-recharge offer left: remember it and fall back to the regular diamond dialog
                            KeyValueStore.writeInt("joya_home_diamond_recharge", 1);
                            if (showDialog) {
                                DiamondPurchaseDialog.showDiamondDialog(activity,
                                        product -> PaymentDialogHelper.create().show(activity, product, false));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    public static void showFirstRechargeIfNeeded(Activity activity, boolean force) {
        // Nothing is shown or fetched for a missing, destroyed or finishing activity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        int hasFirst = KeyValueStore.readInt("joya_home_diamond_recharge");
        if (hasFirst == 1) {
            // force decides whether the regular dialog opens when the offer is already known to be
            // gone.
            if (force) {
                DiamondPurchaseDialog.showDiamondDialog(activity,
                        product -> PaymentDialogHelper.create().show(activity, product, false));
            }
        } else {
            loadFirstRechargeProduct(activity, force);
        }
    }

    public static void showProductDialog(Activity activity, JoyaProductInfo product) {
        VipCenterDialog.PurchaseCallback listener = new VipCenterDialog.PurchaseCallback() {
            @Override
            public void close() {
            }

            @Override
            public void onPurchase(JoyaProductInfo product) {
                // product here is the one passed to onPurchase, which shadows the outer parameter,
                // and its bonus is handed to the payment dialog.
                PaymentDialogHelper.create().showPaymentDialog(activity, product, false, product.getBonus());
            }
        };
        VipCenterDialog.show7(activity, listener, product);
    }
}
