/*
 * Places an outgoing video call to the user in notifyInfo and shows a ringing screen while it
 * waits. Once camera and microphone are granted, requestCall gets a channel from CallApi, stores
 * channelId and callerToken, and sends an invitation with the current user's profile and the
 * callee token through CallSignalManager. The signal listener opens the video chat on accept,
 * schedules joinCall on refusal, and cancels on the server when the invitation is cancelled. A
 * 15-second timer, the tip view and the cancel button drive the other exits. clickState, channelId
 * and tokenRequest are shared across these paths and decide whether the screen closes or falls
 * back to joinCall, which switches from the ringing layout to the calling layout only once.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallChannel;
import com.torrorio.joya.base.model.call.JoyaCallInvitation;
import com.torrorio.joya.base.model.call.JoyaVideoNotifyInfo;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.params.JoyaCallParams;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.common.R;
import app.joya.api.CallApi;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.dialog.TipDialog;
import app.call.media.CallSignalManager;
import app.call.media.VideoCallHelper;
import app.core.AppConfig;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.core.UserSession;
import app.chat.MessageSender;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class JoyaLoadingAibAct extends JoyaBaseActivity {

    /**
     * 当前登录用户
     */
    public final JoyaUserInfo currentUser = UserSession.getInstance().getUserInfo();
    /**
     * 页面中提示的view
     */
    public TextView tipView;
    /**
     * callingLayout is made visible by joinCall. At the same moment ringLayout is hidden.
     */
    public ConstraintLayout callingLayout;
    public ConstraintLayout ringLayout;
    /**
     * 对方头像
     */
    public ImageView remoteAvatarImageView;
    /**
     * 自己头像
     */
    public ImageView currentAvatarImageView;
    /**
     * 图片Size
     */

    public int imageSize;
    /**
     * 对方信息
     */
    public JoyaVideoNotifyInfo notifyInfo;
    /**
     * 呼叫api
     */
    public CallApi callApi;
    /**
     * 通道id
     */
    public volatile Long channelId;
    /**
     * 呼叫方token
     */
    public String callerToken;
    /**
     * 标记是否进入通话状态
     */
    public boolean callStarted = false;
    /**
     * 点击状态：0 未操作，1 已点击取消，2 已超时
     */
    public int clickState = 0;

    /**
     * 呼叫中动画下标
     */
    public int dotIndex = 0;
    /**
     * 接通页面只展示一次
     */
    public volatile boolean tokenRequest = false;

    /**
     * Serialises info to JSON under "videoNotifyInfo" for parseIntent. FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from the application context.
     */
    public static void start(final JoyaVideoNotifyInfo info) {
        Intent videoIntent = new Intent(JoyaApp.appContext, JoyaLoadingAibAct.class)
                .putExtra("videoNotifyInfo",
                        JsonUtil
                                .getInstance()
                                .toJson(info))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JoyaApp.appContext.startActivity(videoIntent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters. parseIntent must precede initViews, which reads
        // notifyInfo and imageSize. registerCallbacks precedes requestPermissions so the listener
        // is in place before any invitation can be sent.
        setContentView(R.layout.act_loading_aib);
        //解析数据
        parseIntent();
        //初始化控件
        initViews();
        //监听器
        registerCallbacks();
        //请求权限
        requestPermissions();
    }

    public final void parseIntent() {
        // imageSize is passed to resizeImageUrl for every avatar this screen loads.
        imageSize = AppConfig.dpToPx(this);
        callApi = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);
        notifyInfo = JsonUtil.getInstance().fromJson(getIntent()
                .getStringExtra("videoNotifyInfo"), JoyaVideoNotifyInfo.class);
        // Another call arriving closes this screen; finish then ends the call unless callStarted
        // is set.
        LiveEventBus.get("jy_real_video_call_coming").observe(
                this, arg -> onCallComingEvent(arg));

    }

    private void onCallComingEvent(Object arg) {
        finish();
    }

    public final void registerCallbacks() {
        // Each callback is wrapped in runOnUiThread so its handler runs on the main thread, where
        // views and the shared fields are touched.
        CallSignalManager.getInstance().setCallListener(
                new CallSignalManager.LocalCallListener() {
                    @Override
                    public void onAccepted() {
                        // 通话开始,跳转UI
                        runOnUiThread(() ->
                                onConnected());
                    }

                    @Override
                    public void onRefused() {
                        runOnUiThread(() ->
                                onRetryNeeded());
                    }

                    @Override
                    public void onCanceled() {
                        runOnUiThread(() ->
                                cancelIfChannelSet());
                    }
                }
        );
    }

    /**
     * callStarted must be true before finish so that endCall is skipped. The channelId and
     * callerToken saved by requestCall are handed to the video chat.
     */
    private void onConnected() {
        // 通话开始,跳转UI
        callStarted = true;
        //跳转视频通话界面
        JoyaRouter.INSTANCE.openVideoChat(true, channelId, callerToken,
                notifyInfo.getUid(), notifyInfo.getAvatar(), notifyInfo.getNickName(), false);
        finish();
    }

    /**
     * Clearing channelId marks that no invitation is outstanding, so a later timeout or tip click
     * will not try to cancel one. joinCall then runs 3 s later.
     */
    private void onRetryNeeded() {
        channelId = null;
        scheduleJoin();
    }

    /**
     * A server cancel is sent only when an invitation was actually created, which is when
     * channelId is non-null.
     */
    private void cancelIfChannelSet() {
        if (channelId != null) {
            cancelCallRequest();
        }
    }

    public final void initViews() {
        tipView = findViewById(R.id.tv_cancel_success);
        callingLayout = findViewById(R.id.cl_calling);
        ringLayout = findViewById(R.id.cl_ring);
        //对方头像
        remoteAvatarImageView = findViewById(R.id.iv_calling_avatar);
        //己方头像
        currentAvatarImageView = findViewById(R.id.iv_active_avatar);

        findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        // The tip view appears 3.5 s after the screen opens. Tapping it cancels through the
        // server, while btn_cancel simply closes the screen.
        remoteAvatarImageView.postDelayed(this::showStatusText, 3500L);
        tipView.setOnClickListener(v -> onStatusClick(v));

        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_first), R.mipmap.bg_1);
        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_second), R.mipmap.bg_2);
        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_third), R.mipmap.bg_3);

        //展示自身数据
        TextView ringReceivedTitleTv = findViewById(R.id.tv_receive_title);
        ringReceivedTitleTv.setText(currentUser.getNickName());

        TextView titleTv = findViewById(R.id.tv_calling_title);
        titleTv.setText(notifyInfo.getNickName());

        TextView ringReceivedBottomTv = findViewById(R.id.tv_receive_bottom);
        ringReceivedBottomTv.setText(currentUser.getNickName());

        //显示对方头像与己方头像
        JoyaImageLoadUtil.loadUrlCropped(this,
                JoyaUtils.resizeImageUrl(notifyInfo.getAvatar(), imageSize),
                remoteAvatarImageView);
        JoyaImageLoadUtil.loadUrlCropped(this,
                JoyaUtils.resizeImageUrl(currentUser.getAvatar(), imageSize),
                currentAvatarImageView);

        //开启15s超时定时器
        Disposable timeoutTimer = Observable.timer(15L,
                        TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((elapsed) -> onTimeoutFallback(elapsed));
        disposables.add(timeoutTimer);

        //呼叫中动画
        dotIndex = 0;
        TextView title = findViewById(R.id.tv_calling_hint);
        String baseText = getString(R.string.calling_hint);
        String[] dots = new String[]{".", "..", "...", ""};
        // Ticks every 600 ms, so the hint shows calling_hint followed by ".", "..", "...", "" in
        // turn.
        Disposable animation = Observable.interval(600L,
                        600L,
                        TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((elapsed) -> animateDots(dots, title, baseText, elapsed));
        disposables.add(animation);

    }

    private void animateDots(String[] dots, TextView tv, String baseText,
                             Long elapsed) throws Exception {
        // Example: at dotIndex 6, 6 % 4 = 2, so the hint ends with "...".
        tv.setText(baseText + dots[dotIndex++ % dots.length]);
    }

    /**
     * Clearing disposables also stops the dot animation. Only a first outcome is recorded: 0
     * becomes 2, but an earlier tip click (1) is kept, so retryJoin still closes the screen for a
     * user who already cancelled. With no channel this goes straight to retryJoin. With a channel
     * it cancels the invitation, and the resulting onCanceled calls cancelCallRequest, which ends
     * in retryJoin.
     */
    private void onTimeoutFallback(Long elapsed) throws Exception {
        //1.先断了定时器
        disposables.clear();
        //2.标记为超时
        if (clickState == 0) {
            clickState = 2;
        }

        if (channelId == null) {
            retryJoin();
        } else {
            CallSignalManager.getInstance().cancelLocalInvitation2();
        }

    }

    /**
     * The tip view stays unclickable until cancelCallRequest errors or completes, which prevents a
     * second cancel while one is in flight. Setting clickState to 1 makes retryJoin close the
     * screen instead of joining.
     */
    private void onStatusClick(View v) {
        // cancelCall 期间先锁一下点击，避免误触
        tipView.setClickable(false);
        clickState = 1;
        if (channelId == null) {
            // With no channel there is nothing to cancel on the server, so the screen just closes.
            scheduleFinish();
        } else {
            CallSignalManager.getInstance().cancelLocalInvitation2();
        }
    }

    private void showStatusText() {
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes without cancelling any invitation. finish ends the call and detaches the signal
     * listener.
     */
    private void onCancelClick(View v) {
        scheduleFinish();
    }

    public final void requestPermissions() {
        PermissionBuilder pr = PermissionX.init(this)
                .permissions("android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO");
        pr.onExplainRequestReason((act, perms) ->
                onPermissionRationale(act, perms));
        pr.onForwardToSettings((act, perms) ->
                onPermissionDenied(act, perms));
        pr.request((done, results, perms) ->
                onPermissionResult(done, results, perms));
    }

    private void onPermissionRationale(final ExplainScope rh,
                                       final List<String> perms) {
        rh.showRequestReasonDialog(perms,
                getString(R.string.permission_rationale_msg),
                getString(R.string.permission_confirm),
                getString(R.string.permission_cancel));
    }

    private void onPermissionDenied(final ForwardScope dh,
                                    final List<String> perms) {
        dh.showForwardToSettingsDialog(perms,
                getString(R.string.permission_settings_msg),
                getString(R.string.permission_confirm));
    }

    /**
     * A denial triggers a new request, so the call is placed only after both permissions are
     * granted.
     */
    private void onPermissionResult(final boolean ok,
                                    final List<String> granted,
                                    final List<String> denied) {
        if (ok) {
            requestCall(notifyInfo.getUid());
        } else {
            requestPermissions();
        }
    }

    /**
     * When the response is OK and errorCode is 0, the channel is stored and the invitation is
     * sent. TOKEN_INVALID shows the re-login dialog and stops. Null data, a non-zero errorCode or
     * any other failed response falls through to scheduleJoin. A network error only prints the
     * stack trace, which leaves the 15 s timer to take the channelId == null path into retryJoin.
     */
    public final void requestCall(final Long rid) {
        JoyaCallParams callParams = new JoyaCallParams();
        callParams.setCalleeId(rid);
        callParams.setCallerRole(currentUser.getRole());
        // 真实视频呼叫类型为 0
        callParams.setCallType(0);
        subscribeAndTrack(callApi.createCall(callParams),
                new DisposableObserver<JoyaBaseBean<JoyaCallChannel>>() {
                    @Override
                    public void onNext(JoyaBaseBean<JoyaCallChannel> resp) {
                        if (resp.httpRespOk()) {
                            JoyaCallChannel voipData = resp.getData();
                            if (voipData == null) {
                                scheduleJoin();
                                return;
                            }
                            if (voipData.getErrorCode() == 0) {
                                //保存channelId和callerToken
                                channelId = voipData.getChannelId();
                                callerToken = voipData.getCallerToken();
                                //组装呼叫邀请，包括信息+token
                                JoyaCallInvitation jyCallInvitation = new JoyaCallInvitation();
                                jyCallInvitation.setAvatar(currentUser.getAvatar());
                                jyCallInvitation.setAge(currentUser.getAge());
                                jyCallInvitation.setNickName(currentUser.getNickName());
                                // The invitation pairs the server-issued callee token with this
                                // user's own profile and is sent as JSON content keyed by the
                                // callee uid and channelId.
                                jyCallInvitation.setCalleeToken(voipData.getCalleeToken());
                                jyCallInvitation.setGender(currentUser.getGender());
                                String content = JsonUtil.getInstance()
                                        .toJson(jyCallInvitation);
                                //给呼叫对象发送邀请
                                CallSignalManager.getInstance()
                                        .sendCallInvitation(String.valueOf(rid),
                                                channelId, content);
                                return;
                            }
                        } else if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            TipDialog.showReLoginDialog(JoyaLoadingAibAct.this);
                            return;
                        }
                        // Reached when the response is OK but errorCode is non-zero, or when the
                        // response failed with a code other than TOKEN_INVALID.
                        scheduleJoin();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs joinCall 3 s later through remoteAvatarImageView's handler. If several are scheduled,
     * only the first actually runs, because joinCall checks tokenRequest.
     */
    public final void scheduleJoin() {
        remoteAvatarImageView.postDelayed(this::joinCall, 3000L);
    }

    /**
     * synchronized together with tokenRequest ensures the body runs at most once per activity. It
     * is reached from refusals, empty or failed responses, the timeout and cancel results.
     */
    public final synchronized void joinCall() {
        if (tokenRequest) {
            return;
        }
        tokenRequest = true;

        // 暂停来电铃声
        LoopingSoundPlayer.getInstance().pause();
        // 停掉定时器
        disposables.clear();

        //展示己方头像
        JoyaImageLoadUtil.loadUrlCropped(this,
                JoyaUtils.resizeImageUrl(currentUser.getAvatar(),
                        imageSize),
                findViewById(R.id.iv_receive_active_avatar));

        //随机展示连接图
        ImageView gifView = findViewById(R.id.iv_receive_sd_view);
        // Picks one of the two connection images with equal chance, since nextInt(2) returns 0 or
        // 1.
        gifView.setImageResource(new Random().nextInt(2) == 0 ?
                R.mipmap.connection_got : R.mipmap.connection_other_got);

        ringLayout.setVisibility(View.INVISIBLE);
        // After the layout switch, MY_HANG_UP is sent to the callee uid with "0" and 0 as the
        // remaining arguments.
        callingLayout.setVisibility(View.VISIBLE);

        //发送消息
        MessageSender.sendVideoCallStatus(String.valueOf(notifyInfo.getUid()),
                JoyaVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), "0",
                0);

    }

    @Override
    public void onBackPressed() {
    }

    /**
     * endCall runs only when the call never started, but the ringtone is always paused. Clearing
     * the listener stops later signals from reaching this finished activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (!callStarted) {
            VideoCallHelper.getInstance().endCall();
        }
        LoopingSoundPlayer.getInstance().pause();
        CallSignalManager.getInstance().setCallListener(null);
    }

    /**
     * Shared by the timeout and cancel paths. clickState 1 means the user tapped the tip view, so
     * the screen closes; 0 or 2 lead to joinCall.
     */
    public final void retryJoin() {
        //如果已经点击取消，则直接关闭
        if (clickState == 1) {
            scheduleFinish();
            return;
        }
        joinCall();
    }

    /**
     * Cancels channelId on the server. Any response other than TOKEN_INVALID, and any error,
     * continues with retryJoin. The tip view is made clickable again on error or on completion.
     */
    public final void cancelCallRequest() {
        subscribeAndTrack(callApi.cancelCall(channelId),
                new DisposableObserver<JoyaBaseBean<Boolean>>() {
                    @Override
                    public void onNext(JoyaBaseBean<Boolean> resp) {
                        if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            TipDialog.showReLoginDialog(JoyaLoadingAibAct.this);
                            return;
                        }
                        retryJoin();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        tipView.setClickable(true);
                        retryJoin();
                    }

                    @Override
                    public void onComplete() {
                        tipView.setClickable(true);
                    }
                });
    }


}
