package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.params.JoyaOrderParams;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentOrder;

import io.reactivex.Observable;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * Order creation and purchase reports. The Google endpoints send whole objects as the request
 * body, while reportTrade carries only a trade id.
 */
public interface PaymentApi {

    @o_2("/obrera/joya/create/order")
    Observable<JoyaBaseBean<JoyaPaymentOrder>> createOrder(@o.b0.a JoyaOrderParams params);

    @f_2("/obrera/joya/report/trade")
    Observable<JoyaBaseBean<Boolean>> reportTrade(@t("tradeId") Long tradeId);

    @o_2("/obrera/joya/submit/google-receipt")
    Observable<JoyaBaseBean<Boolean>> submitGoogleReceipt(@o.b0.a JoyaReceiptParams params);

    @o_2("/obrera/joya/report/google-order")
    Observable<JoyaBaseBean<Boolean>> reportGoogleOrder(@o.b0.a JoyaGooglePaymentOrder order);
}
