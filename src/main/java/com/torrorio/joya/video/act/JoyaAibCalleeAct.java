/*
 * Presents an incoming video-call screen for the caller in a JSON-encoded JoyaVideoNotifyInfo
 * passed through start, and plays a looping ringtone while it waits. onCreate decodes the intent,
 * wires both buttons as disabled, asks for camera and microphone, starts a dot animation and a
 * 12-second no-answer timer, and shows the caller's profile. Only once both permissions are
 * granted are the buttons enabled and the local preview and channel join started through
 * VideoCallHelper. Accepting sets accepted and hands notifyInfo to JoyaLoadingAibAct. Rejecting,
 * the timeout or the "jy_real_video_call_coming" event all lead to finish, which ends the call and
 * the ringtone unless the call was accepted.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.model.call.JoyaVideoNotifyInfo;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.common.R;
import app.joya.ui.JoyaUtils;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.chat.MessageSender;
import app.call.media.VideoCallHelper;
import app.storage.DatabaseHelper;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JoyaAibCalleeAct extends JoyaBaseActivity {

    /**
     * Set only by an accept click. finish reads it to decide whether to tear down the call and the
     * ringtone, so it must be true before scheduleFinish runs on the accept path.
     */
    public boolean accepted = false;
    public JoyaVideoNotifyInfo notifyInfo;
    /**
     * Only ever grows. animateDots takes it modulo the dot array length, so the shown index cycles
     * 0, 1, 2, 3.
     */
    public int dotIndex = 0;
    public ImageView rejectButton;
    public ImageView acceptButton;

    /**
     * Serialises info to JSON under "videoNotifyInfo", which parseIntent reads back.
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context, not from an activity.
     */
    public static void start(final JoyaVideoNotifyInfo info) {
        Intent videoIntent = new Intent(JoyaApp.appContext, JoyaAibCalleeAct.class)
                .putExtra("videoNotifyInfo", JsonUtil
                        .getInstance().toJson(info))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JoyaApp.appContext.startActivity(videoIntent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_callee_aib);
        // FLAG_SECURE blocks screenshots and screen recording of this screen. The calls below
        // depend on their order: parseIntent must run before showCalleeInfo, which dereferences
        // notifyInfo, and initButtons must run before requestPermissions, whose result handler
        // enables the buttons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //解析数据
        parseIntent();
        //初始化按钮
        initButtons();
        //请求权限
        requestPermissions();
        //开启定时器
        startDotsAnimation();
        //展示用户基础信息
        showCalleeInfo();
    }

    /**
     * Besides decoding notifyInfo, this starts the ringtone. finish pauses it only when the call
     * was not accepted; after an accept, JoyaLoadingAibAct pauses it in joinCall or in its own
     * finish.
     */
    public final void parseIntent() {
        //播放来电铃声
        LoopingSoundPlayer.getInstance().play(this);
        notifyInfo = JsonUtil.getInstance().fromJson(getIntent()
                .getStringExtra("videoNotifyInfo"), JoyaVideoNotifyInfo.class);
    }

    @Override
    public void finish() {
        // Without an accept, the call is ended and the ringtone paused. After an accept, both are
        // left running for the next screen.
        super.finish();
        if (!accepted) {
            VideoCallHelper.getInstance().endCall();
            LoopingSoundPlayer.getInstance().pause();
        }
    }

    /**
     * The empty body ignores the back key, so this screen closes only through the buttons, the
     * timeout or the cancel event.
     */
    @Override
    public void onBackPressed() {
    }

    public final void startDotsAnimation() {
        dotIndex = 0;
        String[] dots = {".", "..", "...", ""};
        TextView waitingText = findViewById(R.id.tv_call_count);

        // 动画指示点
        Disposable dotAnim = Observable.interval(880L,
                        880L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> animateDots(dots, waitingText, time));

        // 超时取消计时
        Disposable timeoutTimer = Observable.timer(12L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(elapsed -> onNoAnswerTimeout(elapsed));


        disposables.add(dotAnim);
        disposables.add(timeoutTimer);
    }

    /**
     * After this toast, sendCallStatus shows a second toast, call_no_answer, because the status
     * sent here is not MY_HANG_UP.
     */
    private void onNoAnswerTimeout(Long elapsed) throws Exception {
        JoyaUtils.showLongToast(getString(R.string.call_hang_up));
        sendCallStatus(JoyaVideoCallStatusMessage.Status.NOT_PICK_UP);
        scheduleFinish();
    }

    private void animateDots(String[] arr, TextView target, Long t) throws Exception {
        // Example: at dotIndex 5, 5 % 4 = 1, so the text shows "..".
        target.setText(arr[dotIndex++ % arr.length]);
    }

    /**
     * Both buttons start disabled and only onPermissionResult enables them, so neither can be
     * pressed before the media setup has run.
     */
    public final void initButtons() {
        rejectButton = findViewById(R.id.btn_reject);
        rejectButton.setEnabled(false);
        rejectButton.setOnClickListener(v ->
                onRejectClick(v));

        acceptButton = findViewById(R.id.btn_accept);
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(v ->
                onAcceptClick(v));
    }

    private void onRejectClick(final View view) {
        // isClickAllowed screens out rapid repeated taps.
        if (!JoyaUtils.isClickAllowed()) {
            return;
        }
        // 通知时间点,通知呼叫方时间
        LiveEventBus.get("jy_callee_reject_time_change").post(false);
        // Disabling the button before hangUp keeps a second tap from sending another MY_HANG_UP.
        rejectButton.setEnabled(false);
        hangUp();
    }

    private void onAcceptClick(final View v) {
        if (!JoyaUtils.isClickAllowed()) {
            return;
        }
        // 通知时间点,通知呼叫方时间
        LiveEventBus.get("jy_callee_reject_time_change").post(true);
        // This flag must be set before scheduleFinish so that finish keeps the call and the
        // ringtone alive for JoyaLoadingAibAct.
        accepted = true;
        //直接跳转套路接通页面
        JoyaLoadingAibAct.start(notifyInfo);
        scheduleFinish();
    }

    /**
     * Shows a rationale dialog for a first refusal and a settings dialog for permanently denied
     * permissions, then reports the outcome to onPermissionResult.
     */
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
        rh.showRequestReasonDialog(perms, getString(R.string.permission_rationale_msg),
                getString(R.string.permission_confirm),
                getString(R.string.permission_cancel));
    }

    private void onPermissionDenied(final ForwardScope dh,
                                    final List<String> perms) {
        dh.showForwardToSettingsDialog(perms, getString(R.string.permission_settings_msg),
                getString(R.string.permission_confirm));
    }

    /**
     * If either permission is denied, requestPermissions runs again, so the buttons stay disabled
     * until both are granted.
     */
    private void onPermissionResult(final boolean ok,
                                    final List<String> granted,
                                    final List<String> denied) {
        if (ok) {
            // 设置按钮为可用状态
            rejectButton.setEnabled(true);
            acceptButton.setEnabled(true);

            FrameLayout videoLayout = findViewById(R.id.videoViewGrid);
            // prepare runs before startPreview, which renders into videoViewGrid. joinChannel
            // comes last.
            VideoCallHelper.getInstance().prepare();
            VideoCallHelper.getInstance().startPreview(this, videoLayout);
            VideoCallHelper.getInstance().joinChannel();
        } else {
            // 没同意权限的话就只能重新申请了
            requestPermissions();
        }
    }

    public final void hangUp() {
        JoyaUtils.showLongToast(getString(R.string.call_hang_up));
        sendCallStatus(JoyaVideoCallStatusMessage.Status.MY_HANG_UP);
        scheduleFinish();
    }

    /**
     * Sends the status to the caller's uid with "0" and 0 as the remaining arguments. It then
     * toasts call_hang_up for MY_HANG_UP and call_no_answer for any other status.
     */
    public final void sendCallStatus(JoyaVideoCallStatusMessage.Status laVideoCallStatus) {
        //发送通知
        MessageSender.sendVideoCallStatus(notifyInfo.getUid().toString(),
                laVideoCallStatus.getStatus(), "0", 0);
        //弹框提示
        JoyaUtils.showLongToast(getString(
                laVideoCallStatus == JoyaVideoCallStatusMessage.Status.MY_HANG_UP ?
                        R.string.call_hang_up :
                        R.string.call_no_answer));
    }

    public final void showCalleeInfo() {
        //展示基础信息
        TextView nickName = findViewById(R.id.tv_user_name);
        nickName.setText(notifyInfo.getNickName());
        JoyaHeadImageView avatar = findViewById(R.id.iv_avatar);
        avatar.setImageUrl(notifyInfo.getAvatar());
        JoyaGenderAgeView genderAge = findViewById(R.id.glv_header_layout);
        genderAge.setGenderAndAge(notifyInfo.getGender(), notifyInfo.getAge());
        // Stores the caller's uid, nickname and avatar locally through DatabaseHelper.
        DatabaseHelper.createRemoteUser(notifyInfo.getUid().toString(),
                notifyInfo.getNickName(), notifyInfo.getAvatar());

        // Observing with this activity as the lifecycle owner ties the subscription to the
        // screen's lifetime.
        LiveEventBus.get("jy_real_video_call_coming").observe(
                this, arg -> onCallCanceled(arg));
    }

    /**
     * The event payload is ignored. finish ends the call unless it was already accepted.
     */
    private void onCallCanceled(Object arg) {
        finish();
    }

}
