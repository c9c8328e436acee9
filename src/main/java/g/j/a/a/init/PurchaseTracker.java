/*
 * Reports a completed payment to analytics and then announces the order on the in-app event bus.
 * Outside debug builds, trackPurchase sends revenue to Adjust and a purchase event to the Facebook
 * logger, and each report is skipped when its own amount is null. In every build, an order id is
 * posted on key jy_af_fb_event_reported.
 */
package g.j.a.a.init;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.torrorio.joya.base.JoyaApp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.AppConfig;
import app.joya.ui.JoyaUtils;

import java.math.BigDecimal;
import java.util.Currency;

public final class PurchaseTracker {

    /**
     * Created once when the class loads, from JoyaApp.appContext, so that context must be set
     * before this class is first touched.
     */
    public static final AppEventsLogger fbLogger = AppEventsLogger.newLogger(JoyaApp.appContext);

    public static String formatPrice(Long paidValue) {
        return JoyaUtils.formatMoney(paidValue);
    }

    /**
     * 跟踪支付成功事件
     *
     * @param orderId 订单ID
     * @param paymentChannel 支付通道
     * @param itemId 商品ID
     * @param itemType 商品类型
     * @param gaValue Adjust 上报金额（分）
     * @param fbValue Facebook 上报金额
     * @param currency 货币
     */
    public static void trackPurchase(Long orderId, String paymentChannel, String itemId,
                                     String itemType, Long gaValue, Long fbValue, String currency) {
        if (!AppConfig.DEBUG) {
            // Adjust 收入上报
            if (Adjust.isEnabled() && gaValue != null) {
                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                // The amount is taken in cents, so 1999 becomes 19.99 in the given currency code.
                event.setRevenue(gaValue / 100D, currency);
                event.setOrderId(String.valueOf(orderId));
                Adjust.trackEvent(event);
            }

            // FbLogger 统计
            if (fbValue != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_payment_channel", paymentChannel);
                bundle.putString("fb_market_code", "google");
                bundle.putString("fb_content_type", itemType);
                bundle.putString("fb_content_id", itemId);

                // The price goes through formatMoney and is then parsed by BigDecimal, so that
                // output must be a plain decimal number. Currency.getInstance throws for a null or
                // non-ISO code.
                fbLogger.logPurchase(new BigDecimal(formatPrice(fbValue)), Currency.getInstance(currency), bundle);
            }
        }
        // This post sits outside the debug check, so it runs in debug builds as well.
        if (orderId != null) {
            LiveEventBus.get("jy_af_fb_event_reported").post(orderId);
        }

    }
}
