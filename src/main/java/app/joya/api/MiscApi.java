/*
 * Groups Retrofit endpoints for robot chat messages, gifts, anchor search, payment channels,
 * heartbeat reports, check-in, basic data, questionnaires, personal feeds and saved preferences.
 * Every method yields an RxJava Observable of a JoyaBaseBean wrapper, and no request is issued
 * until that Observable is subscribed. GET methods carry their inputs as query parameters, while
 * sendGift and reportHeartbeat serialize a parameter object as the request body. The methods share
 * no state and need no call order between them.
 */
package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaCheckInResult;
import com.torrorio.joya.base.model.common.JoyaCommonDataBean;
import com.torrorio.joya.base.model.common.JoyaQuestionAnswerVo;
import com.torrorio.joya.base.model.gift.JoyaGiftSendBean;
import com.torrorio.joya.base.model.params.JoyaDiscoverResult;
import com.torrorio.joya.base.model.params.JoyaGiftParams;
import com.torrorio.joya.base.model.params.JoyaHeartbeatParams;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentChannelVo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit leaves a null boxed or String argument out of the query string, so a nullable parameter
 * such as country or productId can be omitted on a given request.
 */
public interface MiscApi {

    /**
     * 机器人聊天
     */
    @GET("/obrera/joya/robot/chat-msg/pause")
    Observable<JoyaBaseBean<Boolean>> pauseChatMsg(@Query("msgId") String msgId, @Query("sid") long sid);

    /**
     * Takes the same msgId and sid pair as pauseChatMsg. Because sid is a primitive long it is
     * always sent, while a null msgId is dropped from the query.
     */
    @GET("/obrera/joya/robot/chat-msg/answered")
    Observable<JoyaBaseBean<Boolean>> markChatMsgAnswered(@Query("msgId") String msgId, @Query("sid") long sid);

    /**
     * 赠送礼物
     */
    @POST("/obrera/joya/gift/send")
    Observable<JoyaBaseBean<JoyaGiftSendBean>> sendGift(@Body JoyaGiftParams params);

    /**
     * 检索主播
     */
    @GET("/obrera/joya/common/search-anchor")
    Observable<JoyaBaseBean<JoyaUserInfo>> searchAnchor(@Query("targetUid") Long targetUid);

    /**
     * 加载支付渠道
     *
     * @param country   所属国家
     */
    @GET("/obrera/joya/payment-channel/load")
    Observable<JoyaBaseBean<JoyaPaymentChannelVo>> loadPaymentChannel(@Query("country") String country,
                                                                   @Query("productId") String productId,
                                                                   @Query("type") Integer type);

    /**
     * 上报后台时长数据
     */
    @POST("/obrera/joya/report/heartbeat")
    Observable<JoyaBaseBean<Boolean>> reportHeartbeat(@Body JoyaHeartbeatParams params);

    /**
     * 每日签到加载数据, 以及提交签到
     */
    @GET("/obrera/joya/common/check-in")
    Observable<JoyaBaseBean<JoyaCheckInResult>> checkIn(@Query("type") Integer type);

    /**
     * 获取常规参数
     */
    @GET("/obrera/joya/common/basic-data")
    Observable<JoyaBaseBean<JoyaCommonDataBean>> loadBasicData(@Query("lang") String lang);

    /**
     * 加载调查问卷
     */
    @GET("/obrera/joya/question-answer/load")
    Observable<JoyaBaseBean<JoyaQuestionAnswerVo>> loadQuestionAnswer();

    /**
     * 获取个人动态列表
     */
    @GET("/obrera/joya/discover/feed-personal")
    Observable<JoyaBaseBean<JoyaDiscoverResult>> loadFeedPersonal(@Query("viewedId") Long viewedId, @Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 保存用户配置
     *
     * @param name  配置的key
     * @param value 配置的value
     */
    @GET("/obrera/joya/pref/save")
    Observable<JoyaBaseBean<Boolean>> savePref(@Query("name") String name, @Query("value") String value);
}
