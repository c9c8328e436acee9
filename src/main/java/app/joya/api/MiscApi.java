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
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * Assorted endpoints with no shared theme. checkIn uses one path for both loading and submitting,
 * so the type value alone picks the action. loadPaymentChannel needs productId and type as well as
 * country.
 */
public interface MiscApi {

    /**
     * 机器人聊天
     */
    @f_2("/obrera/joya/robot/chat-msg/pause")
    Observable<JoyaBaseBean<Boolean>> pauseChatMsg(@t("msgId") String msgId, @t("sid") long sid);

    /**
     * This takes the same msgId and sid pair as pauseChatMsg. sid is a primitive long here, so
     * unlike the boxed ids elsewhere it can never be sent as null.
     */
    @f_2("/obrera/joya/robot/chat-msg/answered")
    Observable<JoyaBaseBean<Boolean>> markChatMsgAnswered(@t("msgId") String msgId, @t("sid") long sid);

    /**
     * 赠送礼物
     */
    @o_2("/obrera/joya/gift/send")
    Observable<JoyaBaseBean<JoyaGiftSendBean>> sendGift(@o.b0.a JoyaGiftParams params);

    /**
     * 检索主播
     */
    @f_2("/obrera/joya/common/search-anchor")
    Observable<JoyaBaseBean<JoyaUserInfo>> searchAnchor(@t("targetUid") Long targetUid);

    /**
     * 加载支付渠道
     *
     * @param country   所属国家
     */
    @f_2("/obrera/joya/payment-channel/load")
    Observable<JoyaBaseBean<JoyaPaymentChannelVo>> loadPaymentChannel(@t("country") String country,
                                                                   @t("productId") String productId,
                                                                   @t("type") Integer type);

    /**
     * 上报后台时长数据
     */
    @o_2("/obrera/joya/report/heartbeat")
    Observable<JoyaBaseBean<Boolean>> reportHeartbeat(@o.b0.a JoyaHeartbeatParams params);

    /**
     * 每日签到加载数据, 以及提交签到
     */
    @f_2("/obrera/joya/common/check-in")
    Observable<JoyaBaseBean<JoyaCheckInResult>> checkIn(@t("type") Integer type);

    /**
     * 获取常规参数
     */
    @f_2("/obrera/joya/common/basic-data")
    Observable<JoyaBaseBean<JoyaCommonDataBean>> loadBasicData(@t("lang") String lang);

    /**
     * 加载调查问卷
     */
    @f_2("/obrera/joya/question-answer/load")
    Observable<JoyaBaseBean<JoyaQuestionAnswerVo>> loadQuestionAnswer();

    /**
     * 获取个人动态列表
     */
    @f_2("/obrera/joya/discover/feed-personal")
    Observable<JoyaBaseBean<JoyaDiscoverResult>> loadFeedPersonal(@t("viewedId") Long viewedId, @t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 保存用户配置
     *
     * @param name  配置的key
     * @param value 配置的value
     */
    @f_2("/obrera/joya/pref/save")
    Observable<JoyaBaseBean<Boolean>> savePref(@t("name") String name, @t("value") String value);
}
