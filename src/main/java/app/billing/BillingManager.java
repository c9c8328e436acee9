/*
 * Keeps one billing client for the app and runs in-app purchases through it. initialize builds the
 * client once and connects; a successful connection resets the retry delay, replays owned
 * purchases through restorePurchases and then loads local prices. Every purchase goes through
 * handlePurchase, which records an order row first and, when c() is 1, calls the client and on
 * code 0 stores the receipt and posts an event. Without a connected client, handlePurchase,
 * launchPurchaseFlow, restorePurchases and loadSkuDetails schedule a delayed reconnect event,
 * though the last two simply return in AppConfig.DEBUG builds.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.StringRes;
import app.core.AppConfig;
import app.core.UserSession;
import app.dialog.TipDialog;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;

import g.a.a.a.d_2;
import g.a.a.a.f_2;
import g.a.a.a.g_2;
import g.a.a.a.h_2;
import g.a.a.a.i_2;
import g.a.a.a.j_2;
import g.a.a.a.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 谷歌支付管理类
 */
public final class BillingManager {

    /**
     * Google支付
     */
    private g.a.a.a.b billingClient;

    private BillingManager() {

    }

    /**
     * The holder class is loaded on the first call, so the instance is made lazily and only once
     * across threads.
     */
    public static BillingManager getInstance() {
        return InstanceHolder.getSharedInstance();
    }

    /**
     * 内部类单例模式
     */
    private static class InstanceHolder {
        private static final BillingManager instance = new BillingManager();

        public static BillingManager getSharedInstance() {
            return instance;
        }
    }

    /**
     * Synchronized so concurrent calls cannot each find a null client and build two. The listener
     * is bound only when the client is built; later calls keep the first listener and just retry
     * the connection.
     */
    public synchronized void initialize(Activity activity, i_2 listener) {
        if (AppConfig.DEBUG) {
            return;
        }
        if (null == billingClient) {
            g.a.a.a.b.a billingBuilder = g.a.a.a.b.e(activity);
            billingBuilder.c(listener);
            billingBuilder.b();
            billingClient = billingBuilder.a();
        }

        connectBillingService();
    }


    public boolean isConnected() {
        return billingClient != null && billingClient.c();
    }

    private int retryCount = 0;

    /**
     * 预约延迟，重连
     */
    private void scheduleReconnect() {
        // With retryCount at 0, 2 and 4 the delays are 7000, 9000 and 11000 ms; the count grows
        // here and returns to 0 only after a successful connection. This class only posts the
        // event.
        LiveEventBus.get("jy_google_play_reconnect_msg").postDelay("reconnect", 1000 * (7 + retryCount));
        retryCount += 2;
    }

    /**
     * 处理购买订单
     */
    public void handlePurchase(Purchase purchase) {
        // Saved before the connection check so the row exists even when the purchase cannot be
        // processed now; an existing row with the same key makes saveOrder add nothing.
        saveOrder(purchase);

        if (!isConnected()) {
            scheduleReconnect();
            return;
        }

        // Other c() values leave the purchase saved but go no further.
        if (purchase.c() != 1) {
            return;
        }


        g_2.a params = g_2.b();
        params.b(purchase.d());

        // Only result code 0 in the callback stores b() and e() as receipt and sign and posts the
        // success event; other codes are dropped with no retry here.
        billingClient.a(params.a(), new h_2() {
            @Override
            public void a(f_2 billingResult, String purchaseToken) {
                if (billingResult.a() == 0) {
                    JoyaReceiptParams data = new JoyaReceiptParams();
                    data.setReceipt(purchase.b());
                    data.setSign(purchase.e());
                    DatabaseHelper.addReceiptParams(data);
                    LiveEventBus.get("jy_google_billing_consume_success").post("consume success");
                }

            }
        });

    }

    /**
     * 启动购买流程
     */
    public void launchPurchaseFlow(Activity activity, String productId, String accountId, String profileId) {

        if (!isConnected()) {
            TipDialog.showTip(activity, StringRes.billingNotReady);
            scheduleReconnect();
            return;
        }

        String skuType = "inapp";

        j_2.a builder = j_2.c();
        builder.b(Collections.singletonList(productId));
        builder.c(skuType);

        billingClient.g(builder.a(), new k_2() {
            @Override
            public void a(f_2 billingResult, List<SkuDetails> skuDetailsList) {
                // A failed query or an empty list ends the flow silently; only the first returned
                // details entry is used.
                if (billingResult.a() == 0 && !JoyaUtils.isListEmpty(skuDetailsList)) {
                    g.a.a.a.e_2.a flowParamsBuilder = g.a.a.a.e_2.e();
                    flowParamsBuilder.c(accountId);
                    flowParamsBuilder.b(profileId);
                    flowParamsBuilder.d(skuDetailsList.get(0));
                    g.a.a.a.e_2 flowParams = flowParamsBuilder.a();

                    // Only a launch result of 7 gets a tip; other codes are ignored.
                    int response = billingClient.d(activity, flowParams).a();
                    if (response == 7) {
                        TipDialog.showTip(activity, StringRes.itemAlreadyOwned);
                    }
                }

            }
        });

    }

    /**
     * 恢复购买
     */
    public void restorePurchases() {
        if (AppConfig.DEBUG) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }

        String skuType = "inapp";
        Purchase.a result = billingClient.f(skuType);
        // The purchases come back from this call itself; a nonzero c() or an empty list ends the
        // restore silently.
        if (result.c() != 0) {
            return;
        }
        List<Purchase> purchases = result.b();
        if (JoyaUtils.isListEmpty(purchases)) {
            return;
        }

        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    /**
     * 主动与Google验证商品信息
     */
    private void loadSkuDetails() {
        if (AppConfig.DEBUG) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        JoyaProductInfoVo productInfoVo = UserSession.getInstance().getProductInfo();

        // 200 is only the starting capacity. The list holds the same JoyaProductInfo objects as
        // productInfoVo, so the prices set below change productInfoVo's entries.
        List<JoyaProductInfo> products = new ArrayList<>(200);
        products.addAll(productInfoVo.getDiamonds());
        products.addAll(productInfoVo.getVipMembers());

        List<String> productIds = new ArrayList<>();
        for (JoyaProductInfo info : products) {
            // For example, product id 100 is queried as joyalive_100; OrderCreator launches
            // purchases with the same prefix.
            productIds.add("joyalive_" + info.getProductId());
        }

        String skuType = "inapp";
        j_2.a builder = j_2.c();
        builder.b(productIds);
        builder.c(skuType);


        billingClient.g(builder.a(), new k_2() {
            @Override
            public void a(f_2 billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.a() == 0 && null != skuDetailsList) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String productId = skuDetails.c();
                        String price = skuDetails.b();

                        for (JoyaProductInfo info : products) {
                            // Matched by substring: the first entry in list order whose id occurs
                            // in the returned id gets the price, and returned ids with no match
                            // change nothing.
                            if (productId.contains(info.getProductId())) {
                                info.setLocalPrice(price);
                                break;
                            }
                        }

                    }

                    UserSession.getInstance().setProductInfo(productInfoVo);
                }
            }
        });


    }

    /**
     * 结束支付连接
     */
    public void endConnection() {
        // After a successful end the reference is null, so the next initialize builds a new client
        // with the listener passed then.
        if (isConnected()) {
            billingClient.b();
            billingClient = null;
        }
    }


    /**
     * 保存订单
     */
    private void saveOrder(Purchase purchase) {
        // For example, c() 1 and a() abc give STATUS.1-abc, so the same purchase seen with another
        // c() value gets a separate row.
        String orderId = "STATUS." + purchase.c() + "-" + purchase.a();
        if (null != DatabaseHelper.findGooglePaymentOrder(orderId)) {
            return;
        }

        JoyaGooglePaymentOrder order = new JoyaGooglePaymentOrder();
        order.setOrderId(orderId);
        order.setReported(0);
        order.setContent(purchase.b());
        order.setSign(purchase.e());
        order.setCreatedTime(System.currentTimeMillis());

        DatabaseHelper.putGooglePaymentOrder(order);
    }

    private void connectBillingService() {
        if (AppConfig.DEBUG) {
            return;
        }
        if (isConnected()) {
            return;
        }

        billingClient.h(new d_2() {
            @Override
            public void a(f_2 billingResult) {
                // Restore runs before the price query; any nonzero code ends here and schedules no
                // retry.
                if (billingResult.a() == 0) {
                    retryCount = 0;
                    restorePurchases();
                    loadSkuDetails();
                }
            }

            @Override
            public void b() {
                scheduleReconnect();
            }
        });

    }

}
