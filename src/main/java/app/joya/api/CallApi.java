package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallChannel;
import com.torrorio.joya.base.model.call.JoyaCallDetail;
import com.torrorio.joya.base.model.call.JoyaCallRecordList;
import com.torrorio.joya.base.model.call.JoyaCallSpinResult;
import com.torrorio.joya.base.model.call.JoyaCallToken;
import com.torrorio.joya.base.model.call.JoyaVideoNotifyInfo;
import com.torrorio.joya.base.model.params.JoyaCallParams;

import io.reactivex.Observable;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * Call-flow endpoints. The name in each parameter annotation is what the server receives, not the
 * Java name: completeCall's disconnectId goes out as hangUpId, and changeDoNotDisturb's value goes
 * out as status. Channel ids are boxed Long, so callers can pass null. spinMultiAnchors and
 * mockAnchorCall sit under other paths than /call.
 */
public interface CallApi {

    /**
     * 创建呼叫频道
     */
    @o_2("/obrera/joya/call/create")
    Observable<JoyaBaseBean<JoyaCallChannel>> createCall(@o.b0.a JoyaCallParams params);

    /**
     * 呼叫频道对方接听
     *
     * @param channelId 频道id
     */
    @f_2("/obrera/joya/call/accept")
    Observable<JoyaBaseBean<Boolean>> acceptCall(@t("channelId") Long channelId);

    /**
     * 呼叫频道取消
     *
     * @param channelId 频道id
     */
    @f_2("/obrera/joya/call/cancel")
    Observable<JoyaBaseBean<Boolean>> cancelCall(@t("channelId") Long channelId);

    /**
     * 呼叫频道拒绝
     *
     * @param channelId 频道id
     */
    @f_2("/obrera/joya/call/reject")
    Observable<JoyaBaseBean<JoyaCallChannel>> rejectCall(@t("channelId") Long channelId);

    /**
     * 呼叫频道挂断
     *
     * @param channelId    频道id
     * @param disconnectId 发起挂断方的用户id
     */
    @f_2("/obrera/joya/call/complete")
    Observable<JoyaBaseBean<JoyaCallDetail>> completeCall(@t("channelId") Long channelId, @t("hangUpId") Long disconnectId);

    /**
     * 呼叫频道续传token
     */
    @f_2("/obrera/joya/call/renew-token")
    Observable<JoyaBaseBean<JoyaCallToken>> renewCallToken(@t("channelId") Long channelId);

    /**
     * 呼叫频道转盘功能
     */
    @f_2("/obrera/joya/common/spin-multi-anchors")
    Observable<JoyaBaseBean<JoyaCallSpinResult>> spinMultiAnchors(@t("anchorSize") Integer anchorSize, @t("needBg") Boolean needBg);

    /**
     * 用户不打扰设置
     *
     * @param value 是否打开
     */
    @f_2("/obrera/joya/call/change-dontdisturb")
    Observable<JoyaBaseBean<Boolean>> changeDoNotDisturb(@t("status") Integer value, @t("type") Integer type);

    /**
     * 服务端模拟呼入
     */
    @f_2("/obrera/joya/user-show/mock-call/anchor")
    Observable<JoyaBaseBean<JoyaVideoNotifyInfo>> mockAnchorCall();

    /**
     * 语音视频 呼入 立即拨打记录
     */
    @f_2("/obrera/joya/call/records")
    Observable<JoyaBaseBean<JoyaCallRecordList>> getCallRecords(@t("pageId") Long pageId, @t("pageSize") Integer pageSize, @t("callType") Integer callType);
}
