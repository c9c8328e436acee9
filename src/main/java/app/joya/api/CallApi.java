/*
 * Declares the call endpoints as a Retrofit interface: each method becomes an HTTP request whose
 * JSON reply is wrapped in JoyaBaseBean and delivered through an RxJava Observable. A call starts
 * with createCall, which posts JoyaCallParams and receives a JoyaCallChannel. The accept, cancel,
 * reject, complete and renew-token requests then name that channel by its channelId query
 * parameter. Paths begin with a slash, so Retrofit resolves them against the host root and ignores
 * any path in the base URL.
 */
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
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until the returned Observable is subscribed, and Retrofit leaves a null boxed
 * argument out of the query string. completeCall sends disconnectId under the query name hangUpId.
 * rejectCall returns the channel, while acceptCall and cancelCall return a Boolean.
 */
public interface CallApi {

    /**
     * 创建呼叫频道
     */
    @POST("/obrera/joya/call/create")
    Observable<JoyaBaseBean<JoyaCallChannel>> createCall(@Body JoyaCallParams params);

    /**
     * 呼叫频道对方接听
     *
     * @param channelId 频道id
     */
    @GET("/obrera/joya/call/accept")
    Observable<JoyaBaseBean<Boolean>> acceptCall(@Query("channelId") Long channelId);

    /**
     * 呼叫频道取消
     *
     * @param channelId 频道id
     */
    @GET("/obrera/joya/call/cancel")
    Observable<JoyaBaseBean<Boolean>> cancelCall(@Query("channelId") Long channelId);

    /**
     * 呼叫频道拒绝
     *
     * @param channelId 频道id
     */
    @GET("/obrera/joya/call/reject")
    Observable<JoyaBaseBean<JoyaCallChannel>> rejectCall(@Query("channelId") Long channelId);

    /**
     * 呼叫频道挂断
     *
     * @param channelId    频道id
     * @param disconnectId 发起挂断方的用户id
     */
    @GET("/obrera/joya/call/complete")
    Observable<JoyaBaseBean<JoyaCallDetail>> completeCall(@Query("channelId") Long channelId, @Query("hangUpId") Long disconnectId);

    /**
     * 呼叫频道续传token
     */
    @GET("/obrera/joya/call/renew-token")
    Observable<JoyaBaseBean<JoyaCallToken>> renewCallToken(@Query("channelId") Long channelId);

    /**
     * 呼叫频道转盘功能
     */
    @GET("/obrera/joya/common/spin-multi-anchors")
    Observable<JoyaBaseBean<JoyaCallSpinResult>> spinMultiAnchors(@Query("anchorSize") Integer anchorSize, @Query("needBg") Boolean needBg);

    /**
     * 用户不打扰设置
     *
     * @param value 是否打开
     */
    @GET("/obrera/joya/call/change-dontdisturb")
    Observable<JoyaBaseBean<Boolean>> changeDoNotDisturb(@Query("status") Integer value, @Query("type") Integer type);

    /**
     * 服务端模拟呼入
     */
    @GET("/obrera/joya/user-show/mock-call/anchor")
    Observable<JoyaBaseBean<JoyaVideoNotifyInfo>> mockAnchorCall();

    /**
     * 语音视频 呼入 立即拨打记录
     */
    @GET("/obrera/joya/call/records")
    Observable<JoyaBaseBean<JoyaCallRecordList>> getCallRecords(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize, @Query("callType") Integer callType);
}
