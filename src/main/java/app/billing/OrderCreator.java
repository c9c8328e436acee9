/*
 * Creates a payment order on the server for one product and then sends the user on to pay.
 * createOrder checks its inputs, shows a LoadingDialog and posts the order through PaymentApi,
 * with the reply observed on the main thread. An order whose channel name is google starts the
 * in-app flow in BillingManager with the joyalive_-prefixed product id; any other channel opens
 * the order's page URL through JoyaRouter.openWeb under the product title.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.params.JoyaOrderParams;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentOrder;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.PaymentApi;
import app.core.UserSession;
import app.dialog.LoadingDialog;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public final class OrderCreator {
    /**
     * Returns a new object on each call; instances hold no state, so any one can serve any number
     * of orders.
     */
    public static OrderCreator createInstance() {
        return new OrderCreator();
    }

    /**
     * 指定调度线程并订阅观察者
     */
    private <T> void subscribeAndObserve(Observable<T> observable, DisposableObserver<T> observer) {
        // The request runs on an io thread and the callbacks on the main thread, which the dialog
        // work in the observer needs.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void createOrder(final Activity activity, final JoyaProductInfo productInfo, String channelId, String methodCode, String country) {
        // A missing activity or product, or an empty channel, method or country, ends the call
        // before any dialog is shown or request sent.
        if (null == activity || null == productInfo) {
            return;
        }
        if (TextUtils.isEmpty(channelId)
                || TextUtils.isEmpty(methodCode)
                || TextUtils.isEmpty(country)) {
            return;
        }

        final LoadingDialog loading = new LoadingDialog(activity);
        loading.show();

        JoyaOrderParams orderParams = new JoyaOrderParams();
        orderParams.setProductId(productInfo.getProductId());
        orderParams.setChannelId(channelId);
        orderParams.setMethodCode(methodCode);
        orderParams.setCountry(country);
        subscribeAndObserve(JoyaRetrofitUtil.getRetrofit().create(PaymentApi.class).createOrder(orderParams), new DisposableObserver<JoyaBaseBean<JoyaPaymentOrder>>() {

            @Override
            public void onError(Throwable e) {
                dispose();
                // The dialog is closed here and in onComplete, not in onNext, and is left alone
                // once the activity is finishing or destroyed. A failed request shows no message.
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    JoyaUtils.dismissDialog(loading);
                }
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaPaymentOrder> result) {
                if (result.httpRespOk()) {
                    JoyaPaymentOrder joyaOrder = result.getData();
                    // Skips both payment paths; onComplete still closes the dialog.
                    if (null == joyaOrder) {
                        return;
                    }

                    if ("google".equals(joyaOrder.getChannelName())) {
                        // The user's uid as a string and the server order id are both handed to
                        // launchPurchaseFlow.
                        String accountId = String.valueOf(UserSession.getInstance().getUserInfo().getUid());
                        BillingManager.getInstance().launchPurchaseFlow(activity, "joyalive_" + productInfo.getProductId(), joyaOrder.getOrderId(), accountId);
                    } else {
                        String url = joyaOrder.getPageUrl();
                        JoyaRouter.INSTANCE.openWeb(productInfo.getTitle(), url);
                    }

                } else {
                    JoyaUtils.showToast(result.getMsg());
                }

            }

            @Override
            public void onComplete() {
                dispose();
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    JoyaUtils.dismissDialog(loading);
                }
            }
        });

    }


}
