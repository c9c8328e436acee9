/*
 * Declares the payment endpoints as a Retrofit interface returning RxJava Observables of
 * JoyaBaseBean. Order creation, receipt submission and order reporting send a serialized body,
 * while reportTrade passes only tradeId.
 */
package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.params.JoyaOrderParams;
import com.torrorio.joya.base.model.params.JoyaReceiptParams;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentOrder;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentApi {

    @POST("/obrera/joya/create/order")
    Observable<JoyaBaseBean<JoyaPaymentOrder>> createOrder(@Body JoyaOrderParams params);

    /**
     * Retrofit leaves a null tradeId out of the query string.
     */
    @GET("/obrera/joya/report/trade")
    Observable<JoyaBaseBean<Boolean>> reportTrade(@Query("tradeId") Long tradeId);

    @POST("/obrera/joya/submit/google-receipt")
    Observable<JoyaBaseBean<Boolean>> submitGoogleReceipt(@Body JoyaReceiptParams params);

    @POST("/obrera/joya/report/google-order")
    Observable<JoyaBaseBean<Boolean>> reportGoogleOrder(@Body JoyaGooglePaymentOrder order);
}
