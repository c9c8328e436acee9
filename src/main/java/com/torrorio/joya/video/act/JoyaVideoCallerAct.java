/*
 * Runs the outgoing video call screen, from ringing the callee until the call is answered,
 * refused, cancelled or times out. onCreate creates the call API, reads the callee from the intent
 * extras and registers a signaling listener. It also starts the calling-dots animation and the
 * no-answer timers, and sets up the views. Camera and microphone permission is requested last,
 * because a full grant calls startCall, which needs calleeId, screenLayout and hangUpButton to be
 * in place. startCall asks the server for a call channel and sends the invitation through
 * CallSignalManager. The timers, the hang-up button and the cancel callback then branch on whether
 * channelId is set.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallChannel;
import com.torrorio.joya.base.model.call.JoyaCallInvitation;
import com.torrorio.joya.base.model.call.JoyaCallTypeEnum;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.enums.user.JoyaGenderEnum;
import com.torrorio.joya.base.model.enums.user.JoyaUserRoleEnum;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.params.JoyaCallParams;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;

import app.joya.api.CallApi;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.dialog.LoadingDialog;
import app.dialog.PaymentDialogHelper;
import app.dialog.RechargeDialog;
import app.dialog.TipDialog;
import app.dialog.VipCenterDialog;
import app.storage.DatabaseHelper;
import app.call.media.CallSignalManager;
import app.call.media.VideoCallHelper;
import app.core.FlurryEvents;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.core.UserSession;
import app.chat.MessageSender;

import app.social.client.video.LayoutIds;
import app.social.client.video.StringIds;
import app.social.client.video.ViewIds;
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

/**
 * Routing path under which this screen is opened by the router.
 */
@Route(path = "/VideoCallerAct/ActivityUrl_VideoCallerAct")
public class JoyaVideoCallerAct extends JoyaBaseActivity {

    /**
     * Video container that VideoCallHelper draws into; tapping it toggles the system UI flags.
     */
    public FrameLayout screenLayout;

    public String calleeAvatar;
    public String calleeNickName;
    /**
     * Filled from the intent extras; it is 0 when the extra is missing and is used as the
     * invitation target and the status-message recipient.
     */
    public Long calleeId;
    /**
     * Used only for the gender/age badge; it defaults to 22 when the extra is absent.
     */
    public int calleeAge;

    /**
     * Token returned by createCall, handed on to the video chat screen when the callee accepts.
     */
    public String callerToken;
    /**
     * Null until createCall returns a channel. While null, hang-up, timeout and cancel finish
     * locally; once set, they go through signaling or the cancelCall request.
     */
    public volatile Long channelId;

    public ImageView hangUpButton;
    /**
     * Running tick counter for the dots animation; startDotsAnimation resets it to 0.
     */
    public int dotIndex = 0;
    /**
     * Created only when hanging up with a live channel; the cancelCall observer dismisses it on
     * error or completion.
     */
    public LoadingDialog hangUpDialog;

    /**
     * Set only when the callee accepts, so onDestroy does not release the video helper that the
     * chat screen goes on to use.
     */
    public boolean callEnded = false;

    /**
     * Guard that lets reportCallStatus send at most one status per screen instance.
     */
    public boolean statusReported = false;

    public CallApi api;

    /**
     * Left empty so the back key cannot leave the screen; the call ends only through hang-up or a
     * call outcome.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_video_caller);

        api = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);

        initScreenLayout();

        readIntentExtras();

        registerCallListener();

        startDotsAnimation();

        startTimeouts();

        initViews();

        requestCallPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!callEnded) {
            // Any exit other than acceptance tears down the local video preview.
            VideoCallHelper.getInstance().release();
        }
        // Stops the ringing sound that startCall started.
        LoopingSoundPlayer.getInstance().pause();
        // Detaches the listener so later signaling events no longer reach this finished screen.
        CallSignalManager.getInstance().setCallListener(null);
    }

    private void updateDotsText(String[] dots, TextView callDotsLabel, Long aLong) throws Exception {
        // Cycles through the array by modulo; ticks with dotIndex 0,1,2,3,4 show ".", "..", "...",
        // "", "." in turn.
        String dotsStr = dots[dotIndex++ % dots.length];
        callDotsLabel.setText(dotsStr);
    }

    public final void requestCallPermissions() {
        PermissionBuilder request = PermissionX.init(this).permissions(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        );

        // Shows the rationale dialog when the system reports a permission needs explaining.
        request.onExplainRequestReason((executor, permissions) -> {
            showPermissionRationale(executor, permissions);
        });
        // Shows the dialog that sends the user to app settings when a permission was permanently
        // denied.
        request.onForwardToSettings((executor, permissions) -> {
            showPermissionDenied(executor, permissions);
        });
        request.request((allGranted, granted, deniedPermissions) -> {
            onPermissionResult(allGranted, granted, deniedPermissions);
        });
    }

    private void showNoAnswerHint(Long aLong) throws Exception {
        JoyaUtils.showLongToast(getString(StringIds.no_answer_hint));
    }

    private void showPermissionRationale(ExplainScope executor, List<String> permissions) {
        executor.showRequestReasonDialog(permissions,
                getString(StringIds.permission_rationale),
                getString(StringIds.confirm),
                getString(StringIds.cancel));
    }

    private void showPermissionDenied(ForwardScope executor, List<String> permissions) {
        executor.showForwardToSettingsDialog(permissions, getString(StringIds.permission_settings), getString(StringIds.confirm));
    }

    private void onPermissionResult(boolean allGranted, List<String> granted, List<String> deniedPermissions) {
        // The call starts only with both camera and microphone granted; any denial goes back
        // through the request below.
        if (allGranted) {
            startCall(calleeId);
        } else {
            // Ask again until camera and microphone are granted
            requestCallPermissions();
        }
    }

    /**
     * Runs once, 30 seconds after onCreate. If no channel exists yet, the screen just finishes;
     * otherwise the sent invitation is cancelled through signaling.
     */
    private void checkCallTimeout(Long aLong) throws Exception {
        if (channelId == null) {
            scheduleFinish();
        } else {
            CallSignalManager.getInstance().cancelLocalInvitation2();
        }
    }

    // Switches between fullscreen and layout-fullscreen on tap
    private void toggleSystemUi(View v) {
        // A value of 0 (VISIBLE) or LAYOUT_FULLSCREEN switches to FULLSCREEN; every other value,
        // including FULLSCREEN itself, switches back to LAYOUT_FULLSCREEN.
        if (screenLayout.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ||
                screenLayout.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE) {
            screenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            screenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void onHangUpClick(View v) {
        FlurryEvents.logCallOutHangup();
        // The button can be enabled on a balance error before any channel exists, so this branch
        // finishes without a server call.
        if (channelId == null) {
            scheduleFinish();
        } else {
            // The loading dialog stays up until the cancelCall request in hangUp completes or
            // fails.
            hangUpDialog = new LoadingDialog(this);
            hangUpDialog.show();
            CallSignalManager.getInstance().cancelLocalInvitation2();
        }
    }

    public final void showRechargeDialog(JoyaProductInfo productInfo) {
        // A null product from the recharge dialog finishes the screen instead of opening the VIP
        // dialog.
        if (productInfo == null) {
            scheduleFinish();
            return;
        }
        VipCenterDialog.PurchaseCallback vipCallback = new VipCenterDialog.PurchaseCallback() {
            @Override
            public void onPurchase(JoyaProductInfo info) {
                // Purchasing a product opens the payment dialog with that product's bonus; closing
                // the VIP dialog finishes the call screen.
                PaymentDialogHelper.create().showPaymentDialog(
                        JoyaVideoCallerAct.this, info, false, info.getBonus());
            }

            @Override
            public void close() {
                scheduleFinish();
            }
        };
        VipCenterDialog.show7(JoyaVideoCallerAct.this, vipCallback, productInfo);
    }

    public final void hangUp() {
        // Reported before the request is sent; if another status was already sent, this one is
        // dropped.
        reportCallStatus(JoyaVideoCallStatusMessage.Status.MY_HANG_UP);
        // Tells the server to cancel the call on the current channel; subscription tracking comes
        // from the base activity.
        this.<JoyaBaseBean<Boolean>>subscribeAndTrack(api.cancelCall(channelId),
                new DisposableObserver<JoyaBaseBean<Boolean>>() {
                    @Override
                    public void onNext(JoyaBaseBean<Boolean> booleanInstResponseBody) {
                        if (booleanInstResponseBody.httpRespOk()) {
                            JoyaUtils.showLongToast(getString(StringIds.call_canceled));
                        } else {
                            // An invalid token shows the re-login dialog and returns before
                            // finishing, so the screen stays open behind it.
                            if (booleanInstResponseBody.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                                TipDialog.showReLoginDialog(JoyaVideoCallerAct.this);
                                return;
                            }
                            JoyaUtils.showToast(booleanInstResponseBody.getMsg());
                        }
                        scheduleFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only closes the loading dialog and does not finish the
                        // screen.
                        JoyaUtils.dismissDialog(hangUpDialog);
                    }

                    @Override
                    public void onComplete() {
                        JoyaUtils.dismissDialog(hangUpDialog);
                    }
                });

    }

    public final void startCall(Long id) {
        // The helper is reset, bound to screenLayout and then prepared, in that order, before the
        // server is contacted, so local video is ready when the callee answers.
        VideoCallHelper.getInstance().reset();
        VideoCallHelper.getInstance().attachView(this, screenLayout);
        VideoCallHelper.getInstance().prepare();

        JoyaCallParams params = new JoyaCallParams();
        params.setCalleeId(id);

        params.setCallerRole(JoyaUserRoleEnum.COMMON.getValue());
        params.setCallType(JoyaCallTypeEnum.VIDEO_NORMAL.getValue());

        // Ringing sound that plays until onDestroy pauses it.
        LoopingSoundPlayer.getInstance().play(this);

        this.<JoyaBaseBean<JoyaCallChannel>>subscribeAndTrack(api.createCall(params),
                new DisposableObserver<JoyaBaseBean<JoyaCallChannel>>() {

                    @Override
                    public void onNext(JoyaBaseBean<JoyaCallChannel> booleanInstResponseBody) {
                        if (booleanInstResponseBody.httpRespOk()) {
                            JoyaCallChannel reloveVipFlag = booleanInstResponseBody.getData();
                            // A successful response without data counts as a failed call: it shows
                            // a toast, finishes and reports NOT_PICK_UP.
                            if (reloveVipFlag == null) {
                                JoyaUtils.showToast(getString(StringIds.call_failed));
                                scheduleFinish();
                                reportCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
                                return;
                            }
                            // A non-zero error code inside a successful response means no channel
                            // was created, so channelId stays null.
                            if (reloveVipFlag.getErrorCode() != 0) {
                                // Callee busy or call not possible: show the finish screen after a short delay
                                if ((reloveVipFlag.getErrorCode() == JoyaErrorCodeEnum.CALL_USER_BUSY_NOW.getCode() ||
                                        reloveVipFlag.getErrorCode() == JoyaErrorCodeEnum.CALL_NOT_SUPPORT_COMMON_COMMON.getCode() ||
                                        reloveVipFlag.getErrorCode() == JoyaErrorCodeEnum.CALL_RECORD_REPEAT_ERROR.getCode())) {
                                    // Busy, unsupported or duplicate-record errors open the finish
                                    // screen after 2000 ms, posted on the hang-up button's
                                    // handler; no status message is sent on this path.
                                    hangUpButton.postDelayed(() -> openFinish(id), 2000L);
                                    return;
                                }
                                // Insufficient balance enables the hang-up button so the user can
                                // leave, then offers recharge; the chosen product goes to
                                // showRechargeDialog.
                                if (reloveVipFlag.getErrorCode() == JoyaErrorCodeEnum.BALANCE_NOT_ENOUGH.getCode()) {
                                    hangUpButton.setEnabled(true);
                                    RechargeDialog.createAndShow(JoyaVideoCallerAct.this, productInfo -> {
                                        showRechargeDialog(productInfo);
                                    });
                                    return;
                                }

                                // Any other error code is treated as not picked up.
                                reportCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
                                scheduleFinish();
                                return;
                            }
                            // From here on channelId is set, so hang-up, the 30-second timeout and
                            // onCanceled follow their channel paths.
                            channelId = reloveVipFlag.getChannelId();
                            callerToken = reloveVipFlag.getCallerToken();
                            String callerAvatiar = UserSession.getInstance().getUserInfo().getAvatar();
                            int callerGender = UserSession.getInstance().getUserInfo().getGender();
                            int callerAge = UserSession.getInstance().getUserInfo().getAge();
                            String callerNickName = UserSession.getInstance().getUserInfo().getNickName();
                            // The invitation carries the callee token from the server plus the
                            // caller's own avatar, age, gender and nickname from UserSession,
                            // serialized to JSON.
                            JoyaCallInvitation message = new JoyaCallInvitation();
                            message.setCalleeToken(reloveVipFlag.getCalleeToken());
                            message.setAge(callerAge);
                            message.setAvatar(callerAvatiar);
                            message.setGender(callerGender);
                            message.setNickName(callerNickName);
                            CallSignalManager.getInstance().sendCallInvitation(
                                    String.valueOf(id), channelId, JsonUtil.getInstance().toJson(message));
                            // Hang-up is enabled only after the invitation is sent, so
                            // onHangUpClick normally sees a channel.
                            hangUpButton.setEnabled(true);
                        } else {
                            // As in hangUp, an invalid token leaves the screen open behind the
                            // re-login dialog.
                            if (booleanInstResponseBody.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                                TipDialog.showReLoginDialog(JoyaVideoCallerAct.this);
                                return;
                            }
                            JoyaUtils.showToast(booleanInstResponseBody.getMsg());
                            reportCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
                            scheduleFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures report NOT_PICK_UP and finish, like a server-side
                        // rejection.
                        JoyaUtils.showToast(getString(StringIds.call_failed));
                        reportCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
                        scheduleFinish();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void openFinish(Long id) {
                        // Opens the finish screen for this callee and closes the calling screen.
                        JoyaVideoFinishAct.start(false, "", id, calleeAvatar, calleeNickName, true);
                        finish();
                    }
                });
    }

    // Sends the call status message only once
    public final synchronized void reportCallStatus(JoyaVideoCallStatusMessage.Status status) {
        // synchronized together with the flag means the first status wins: if onRefused reports
        // OTHER_HANG_UP, a later MY_HANG_UP from hangUp is not sent.
        if (statusReported) return;
        statusReported = true;
        // The duration is always "00:00", since this screen only sends a status when the call was
        // never connected.
        MessageSender.sendCallStatus(String.valueOf(calleeId), "00:00", status.getStatus());
    }

    public final void startTimeouts() {
        // One-shot timers delivered on the main thread: a no-answer hint after 20 seconds, then
        // the timeout check after 30 seconds. Both are added to disposables.
        Disposable rechargeSub = Observable.timer(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNoAnswerHint);
        disposables.add(rechargeSub);

        Disposable timeoutSub = Observable.timer(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkCallTimeout);
        disposables.add(timeoutSub);
    }

    public final void registerCallListener() {
        // Each callback moves its work to the UI thread with runOnUiThread before touching views
        // or starting screens.
        CallSignalManager.getInstance().setCallListener(
                new CallSignalManager.LocalCallListener() {
                    @Override
                    public void onAccepted() {
                        runOnUiThread(() -> openChatAndFinish());
                    }

                    private void openChatAndFinish() {

                        // Set before finish() so that onDestroy skips releasing the video helper.
                        callEnded = true;

                        // Passes the channel, caller token and callee details to the video chat
                        // screen.
                        JoyaRouter.INSTANCE.openVideoChat(false, channelId, callerToken, calleeId, calleeAvatar, calleeNickName, true);

                        finish();
                    }

                    private void handleOtherHungUp() {
                        // A refusal shows a toast, finishes, reports OTHER_HANG_UP and opens the
                        // finish screen for the callee.
                        JoyaUtils.showLongToast(getString(StringIds.call_refused));
                        scheduleFinish();
                        reportCallStatus(JoyaVideoCallStatusMessage.Status.OTHER_HANG_UP);
                        JoyaVideoFinishAct.start(false, "", calleeId, calleeAvatar, calleeNickName, true);
                    }

                    @Override
                    public void onRefused() {
                        runOnUiThread(() -> handleOtherHungUp());
                    }

                    private void handleCanceled() {
                        // With a channel, cancelling goes through hangUp so the server call is
                        // also cancelled; without one, the screen only shows a toast and finishes.
                        if (channelId != null) {
                            hangUp();
                        } else {
                            JoyaUtils.showLongToast(getString(StringIds.call_canceled));
                            scheduleFinish();
                        }
                    }

                    @Override
                    public void onCanceled() {
                        runOnUiThread(() -> handleCanceled());
                    }
                });
    }

    public final void startDotsAnimation() {
        dotIndex = 0;
        String[] dots = {".", "..", "...", ""};
        TextView dotsText = findViewById(ViewIds.calling_dots);
        // The first tick comes after 800 ms and then every 800 ms, so the four-frame cycle repeats
        // every 3.2 seconds.
        Disposable dotsSub = Observable.interval(800L, 800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateDotsText(dots, dotsText, aLong));
        disposables.add(dotsSub);
    }

    public final void initScreenLayout() {
        screenLayout = findViewById(ViewIds.video_container);
        screenLayout.setOnClickListener(this::toggleSystemUi);
    }

    public final void readIntentExtras() {
        FlurryEvents.logCallOutPageEnter();
        Intent intent = getIntent();
        calleeAvatar = intent.getStringExtra("jy_caller_calleeAvatar");
        calleeNickName = intent.getStringExtra("jy_caller_calleeNickName");
        // A missing extra gives calleeId 0, which is then used for the local record, the
        // invitation and the status message.
        calleeId = intent.getLongExtra("jy_caller_calleeId", 0L);
        calleeAge = intent.getIntExtra("jy_callee_age", 22);
        // Stores the callee's id, nickname and avatar through DatabaseHelper before the call
        // starts.
        DatabaseHelper.createRemoteUser(String.valueOf(calleeId), calleeNickName, calleeAvatar);
    }

    public final void initViews() {
        TextView callerName = findViewById(ViewIds.callee_name);
        callerName.setText(calleeNickName);

        JoyaHeadImageView callerAvatar = findViewById(ViewIds.callee_avatar);
        callerAvatar.setImageUrl(calleeAvatar);

        JoyaGenderAgeView genderAgeView = findViewById(ViewIds.callee_gender_age);
        // The badge always shows the FEMALE value; only the age comes from the intent.
        genderAgeView.setGenderAndAge(JoyaGenderEnum.FEMALE.getValue(), calleeAge);

        hangUpButton = findViewById(ViewIds.hang_up);
        // Disabled until createCall answers; it is enabled after the invitation is sent or on a
        // balance error.
        hangUpButton.setEnabled(false);
        hangUpButton.setOnClickListener(this::onHangUpClick);
    }
}
