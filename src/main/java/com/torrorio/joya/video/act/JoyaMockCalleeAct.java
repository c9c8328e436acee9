/*
 * Shows an incoming video call built from a JSON message in the Intent. It rings through the
 * shared looping sound player and animates dots every 880 ms until it times out after 30 seconds,
 * is answered or is declined. Both buttons stay disabled until camera and microphone permission
 * are granted; then the call helper is prepared and bound to the remote video container. Meanwhile
 * the caller's profile is fetched by uid, and answering needs it: the profile is serialized and
 * handed with the message to JoyaLoadingMockAct. Declining or timing out reports a status to the
 * peer and answers the message extra at most once.
 */
package com.torrorio.joya.video.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.msg.JoyaMessageExtra;
import com.torrorio.joya.base.model.msg.JoyaMessageExtraResponse;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.MiscApi;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.chat.MessageExtraHandler;
import app.chat.MessageSender;
import app.call.media.VideoCallHelper;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;

import app.main.modules.video.R;
import app.main.modules.video.StringIds;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/VideoMockAct/ActivityUrl_VideoMockAct")
public class JoyaMockCalleeAct extends JoyaBaseActivity {
    /**
     * Set only by a successful profile fetch; while null, taps on the answer button are ignored.
     */
    public JoyaUserInfo callerInfo;
    public JoyaMockVideoMsg videoMsg;
    public int dotIndex = 0;
    public ImageView pickUpButton;
    public ImageView hangUpButton;
    /**
     * Makes sendExtraResponse run at most once, whichever of decline or timeout calls it first.
     */
    public volatile boolean extraHandled = false;
    /**
     * When true, tapping answer just closes the screen.
     */
    public boolean userFetchFailed = false;
    /**
     * Set when answering hands off to the next screen, so finish leaves the call helper and
     * ringing sound running for it.
     */
    public boolean launchedLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_act_video_call_mock);
        registerCallTracker();
        // Must run before fetchCallerInfo, which reads the uid from videoMsg.
        loadMockVideoData();
        initFullscreenToggle();
        startCountdown();
        initButtons();
        // Comes after initButtons because the grant callback enables the buttons it created.
        requestPermissions();
        fetchCallerInfo();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Only when the call was not handed off are the call helper released and the sound paused.
        if (!launchedLoading) {
            VideoCallHelper.getInstance().release();//释放通话
            LoopingSoundPlayer.getInstance().pause();
        }
    }

    public final void registerCallTracker() {
        LoopingSoundPlayer.getInstance().play(this);
    }

    public final void loadMockVideoData() {
        String mockVideoDataJson = getIntent().getStringExtra("mockVideoData");
        videoMsg = JsonUtil.getInstance().fromJson(mockVideoDataJson, JoyaMockVideoMsg.class);

        // The observer is tied to this activity's lifecycle; a real incoming call closes this
        // screen.
        LiveEventBus.get("jy_real_video_call_coming").observe(this, object -> onRealCallComing(object));
    }

    private void onRealCallComing(Object object) {
        finish();
    }

    public final void initFullscreenToggle() {
        View rootV = findViewById(R.id.video_call_root);
        rootV.setOnClickListener(v -> {
            // Alternates two states: from 0 (VISIBLE) or LAYOUT_FULLSCREEN the tap sets
            // FULLSCREEN; from any other value, such as FULLSCREEN, it sets LAYOUT_FULLSCREEN. So
            // taps go 0 → FULLSCREEN → LAYOUT_FULLSCREEN → FULLSCREEN.
            if (v.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN && v.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    public final void startCountdown() {
        dotIndex = 0;
        final String[] dots = new String[]{".", "..", "...", ""};
        final TextView tvPoints = findViewById(R.id.tv_callee_state);
        // Dot ticks are delivered on the main thread and disposed through the base class's
        // disposables.
        Disposable mockdots = Observable.interval(880L, 880L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showDots(dots, tvPoints, aLong));
        disposables.add(mockdots);

        // After 30 seconds with no answer or decline, the ring ends on its own.
        Disposable toDisconnet = Observable.timer(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onRingTimeout(aLong));
        disposables.add(toDisconnet);
    }

    private void showDots(String[] dots, TextView tvPoints, Long aLong) throws Exception {
        // Shows only the dots, cycling ".", "..", "..." and blank.
        tvPoints.setText(dots[dotIndex++ % dots.length]);
    }

    private void onRingTimeout(Long obj) throws Exception {
        JoyaUtils.showLongToast(getString(StringIds.call_ended));
        // Reports NOT_PICK_UP, which also answers the message extra once before the screen closes.
        reportCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
        scheduleFinish();
    }

    public final void initButtons() {
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);

        hangUpButton = ((ImageView) findViewById(R.id.iv_hang_up));
        // Both buttons start disabled; onPermissionGranted enables them only when every permission
        // is granted.
        hangUpButton.setEnabled(false);
        hangUpButton.setOnClickListener(v -> onHangUpClick(v));

        pickUpButton = ((ImageView) findViewById(R.id.iv_pick_up));
        pickUpButton.setEnabled(false);
        pickUpButton.setOnClickListener(v -> onPickUpClick(v));
    }

    public final void requestPermissions() {
        // Camera and microphone are both needed before the call helper can bind video and audio.
        PermissionBuilder request = PermissionX.init(this).permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        request.onExplainRequestReason((context, data) -> onPermissionRationale(context, data));
        request.onForwardToSettings((context, data) -> onPermissionDenied(context, data));
        request.request((allGranted, grantedPermissions, deniedPermissions) -> onPermissionGranted(allGranted, grantedPermissions, deniedPermissions));
    }

    private void onPermissionRationale(ExplainScope context, List data) {
        context.showRequestReasonDialog(data, getString(StringIds.permission_rationale), getString(StringIds.cancel), getString(StringIds.confirm));
    }

    private void onPermissionDenied(ForwardScope context, List data) {
        context.showForwardToSettingsDialog(data, getString(StringIds.permission_denied), getString(StringIds.cancel));
    }

    private void onPermissionGranted(boolean allGranted, List grantedPermissions, List deniedPermissions) {
        // The call helper is prepared before the video view and audio route are set up on it.
        if (allGranted) {
            hangUpButton.setEnabled(true);
            pickUpButton.setEnabled(true);
            FrameLayout remoteVideoView = findViewById(R.id.remote_video_view_container);
            VideoCallHelper.getInstance().prepare();
            VideoCallHelper.getInstance().setupVideoView(this, remoteVideoView);
            VideoCallHelper.getInstance().setupAudioRoute();
        } else {
            // On any denial the request is made again, so the buttons stay disabled until both
            // permissions are granted.
            requestPermissions();
        }
    }

    public final void hangUpByMe() {
        JoyaUtils.showLongToast(getString(StringIds.call_ended));
        reportCallStatus(JoyaVideoCallStatusMessage.Status.MY_HANG_UP);
        scheduleFinish();
    }

    public final void reportCallStatus(JoyaVideoCallStatusMessage.Status status) {
        // The extra response goes out before the status message; a second call does nothing
        // because of extraHandled.
        sendExtraResponse();
        // Sends the status code with "0" as the duration text and 0 as the last argument.
        MessageSender.sendVideoCallStatus(videoMsg.getUid(), status.getStatus(), "0", 0);
        // MY_HANG_UP shows call_ended; any other status shows call_not_answered.
        String toastTip = getString(status == JoyaVideoCallStatusMessage.Status.MY_HANG_UP ? StringIds.call_ended : StringIds.call_not_answered);
        JoyaUtils.showLongToast(toastTip);
    }

    public final void sendExtraResponse() {
        if (extraHandled) return;
        // Set before parsing, so an empty or non-answering extra also counts as handled.
        extraHandled = true;
        String extraJson = videoMsg.getExtra();
        if (TextUtils.isEmpty(extraJson)) return;
        JoyaMessageExtra extra = JsonUtil.getInstance().fromJson(extraJson, JoyaMessageExtra.class);
        // An answerNeeded of 0 means no reply is inserted or confirmed.
        if (extra.getAnswerNeeded() == 0) return;

        // Uses the second answer and reply items, addressed to the message's uid.
        JoyaMessageExtraResponse response = new JoyaMessageExtraResponse(extra.getAnswerItem2(), extra.getReplyItem2(), videoMsg.getUid(), "", 0L);
        LiveEventBus.get("jy_insert_a_response_message").post(response);
        // Without a message id there is nothing to confirm, so only the local insert happens.
        if (TextUtils.isEmpty(extra.getMsgId())) return;
        MessageExtraHandler.confirmAndPostResponse(extra.getMsgId(), extra.getSid(), null);
    }

    public final void fetchCallerInfo() {
        // The uid from the message must be a numeric string; the result is delivered to the
        // observer below.
        subscribeAndTrack(JoyaRetrofitUtil.getRetrofit().create(MiscApi.class).searchAnchor(Long.parseLong(videoMsg.getUid())),
                new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A network failure marks the fetch as failed rather than retrying.
                        userFetchFailed = true;
                    }

                    @Override
                    public void onNext(JoyaBaseBean<JoyaUserInfo> bean) {
                        if (bean.httpRespOk()) {
                            JoyaUserInfo info = bean.getData();
                            // Overwrites the returned uid with the one from the message, so the
                            // serialized profile passed on answer carries it.
                            info.setUid(Long.parseLong(videoMsg.getUid()));
                            showCallerInfo(info);
                        } else {
                            userFetchFailed = true;
                            JoyaUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void showCallerInfo(JoyaUserInfo info) {
        this.callerInfo = info;
        ((TextView) findViewById(R.id.tv_nick_name)).setText(info.getNickName());
        ((JoyaHeadImageView) findViewById(R.id.iv_header)).setImageUrl(info.getAvatar());
        ((JoyaGenderAgeView) findViewById(R.id.ll_gender_age)).setGenderAndAge(info.getGender(), info.getAge());
        // Saves the caller's name and avatar locally under the message's uid.
        DatabaseHelper.createRemoteUser(videoMsg.getUid(), info.getNickName(), info.getAvatar());
    }

    private void onHangUpClick(View v) {
        // Ignores taps the shared click throttle rejects.
        if (!JoyaUtils.isClickAllowed()) return;
        // Posts false on decline; the answer path posts true on the same key.
        LiveEventBus.get("jy_callee_reject_time_change").post(false);
        // Disabled at once so a second tap cannot report the hang-up again.
        hangUpButton.setEnabled(false);
        hangUpByMe();
    }

    private void onPickUpClick(View v) {
        // Without a profile, a message or a resource URL the call cannot proceed, so answering
        // only closes the screen and finish releases the call helper.
        if (userFetchFailed || videoMsg == null || TextUtils.isEmpty(videoMsg.getResUrl())) {
            scheduleFinish();
            return;
        }
        // Profile still loading or tap throttled: the tap is ignored and can be repeated.
        if (callerInfo == null || !JoyaUtils.isClickAllowed()) {
            return;
        }
        LiveEventBus.get("jy_callee_reject_time_change").post(true);
        // Must be set before scheduleFinish so finish keeps the call helper and ringing sound
        // running for the next screen.
        launchedLoading = true;
        // 跳转 JoyaLoadingMockAct
        String userJson = JsonUtil.getInstance().toJson(callerInfo);
        JoyaLoadingMockAct.start(videoMsg, userJson);
        scheduleFinish();
    }
}
