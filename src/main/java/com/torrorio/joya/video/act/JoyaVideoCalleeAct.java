/*
 * Incoming video call screen: it shows the caller's avatar, name, gender and age from the launch
 * intent, plays a looping ring sound and animates waiting dots. Both buttons stay disabled until
 * camera and microphone permission are granted, after which the local preview starts. A reject
 * goes to the server first and then signals the refusal. An accept checks the stored balance and
 * only signals acceptance, and the actual accept request and the switch to JoyaLoadingVideoAct
 * wait for CallSignalManager's onAccepted callback. A caller cancel and the outcome of a reject or
 * accept end in scheduleFinish. onDestroy stops the preview and sound unless the call connected.
 */
package com.torrorio.joya.video.act;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallChannel;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.enums.user.JoyaGenderEnum;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.video.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.CallApi;
import app.dialog.RechargeDialog;
import app.dialog.TipDialog;
import app.call.media.CallSignalManager;
import app.call.media.VideoCallHelper;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;
import app.core.FlurryEvents;
import app.core.LoopingSoundPlayer;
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
 * 视频通话被叫页，对方主动打来后接听的界面
 */
@Route(path = "/VideoCalleeAct/ActivityUrl_VideoCalleeAct")
public class JoyaVideoCalleeAct extends JoyaBaseActivity {

    public CallApi callApi;

    // 呼叫方
    public String callerAvatar;
    public String callerNickName;
    public int callerAge;
    public int callerGender;
    // 本人
    public String calleeToken;
    public Long callerId;
    public Long channelId;

    public ImageView rejectBtn;
    public ImageView acceptBtn;

    /**
     * Becomes true only after the server accepts the call. onDestroy then skips stopping the
     * camera preview and pausing the ring sound.
     */
    public boolean isConnected = false;
    /**
     * Frame counter for the waiting dots. It is reset to 0 each time the animation starts.
     */
    public int index = 0;

    /**
     * 显示等待接听的动态省略号
     */
    private void showDotsFrame(String[] animText, TextView styleText, Long tick) throws Exception {
        // The counter is taken modulo the frame count, so frames cycle ".", "..", "...", "". For
        // example, index 5 gives 5 % 4 = 1, which shows "..". The tick value is unused.
        styleText.setText(animText[index++ % animText.length]);
    }

    /**
     * 拒绝
     */
    private void onRejectClick(View v) {
        // isClickAllowed drops rapid repeated taps. The reject button then stays disabled until
        // the reject request reports back.
        if (!JoyaUtils.isClickAllowed()) {
            return;
        }
        LiveEventBus.get("jy_callee_reject_time_change").post(false);
        FlurryEvents.logCallInHangup();
        rejectBtn.setEnabled(false);
        requestCallChannel();
    }

    /**
     * 接听
     */
    private void onAcceptClick(View v) {
        if (!JoyaUtils.isClickAllowed()) {
            return;
        }
        // Posts true on the reject-time key, while the reject path posts false.
        LiveEventBus.get("jy_callee_reject_time_change").post(true);
        // 余额不足时弹出充值框
        if (DatabaseHelper.getUserInfo().getBalance() < 60) {
            RechargeDialog.showIfAlive(this, null);
            FlurryEvents.logCallInAnswer(2);
            return;
        }
        acceptBtn.setEnabled(false);
        // This only signals acceptance. The server accept in acceptCall runs later, when the
        // remote listener's onAccepted fires.
        CallSignalManager.getInstance().acceptRemoteCall(callerId, channelId);
    }

    /**
     * 等待接听
     */
    public final void startDotsAnimation() {
        index = 0;
        final String[] dotsFrames = new String[]{".", "..", "...", ""};
        TextView animText = findViewById(R.id.jy_tv_call_in_gone);
        // Emits every 880 ms, with the first frame after 880 ms, and updates the text on the main
        // thread. The subscription is kept in the shared disposables container.
        Disposable animDisposable = Observable.interval(880L, 880L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showDotsFrame(dotsFrames, animText, tick));
        disposables.add(animDisposable);
    }

    /**
     * 点击切换全屏状态
     */
    public final void setupSystemUiToggle() {
        View contentView = findViewById(R.id.jy_cl_call_in_root);
        contentView.setOnClickListener(v -> {
            // Flags that are neither LAYOUT_FULLSCREEN nor 0 switch to LAYOUT_FULLSCREEN, and
            // anything else switches to FULLSCREEN. Starting from 0, taps go 0 → FULLSCREEN →
            // LAYOUT_FULLSCREEN → FULLSCREEN, and so on.
            if (contentView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN && contentView.getSystemUiVisibility() != 0) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    public final void registerCallListener() {
        // Both callbacks are moved to the main thread with runOnUiThread, whatever thread
        // CallSignalManager calls them on. onDestroy clears this listener.
        CallSignalManager.getInstance().setRemoteListener(new CallSignalManager.RemoteCallListener() {
            @Override
            public void onAccepted() {
                runOnUiThread(JoyaVideoCalleeAct.this::acceptFromCaller);
            }

            @Override
            public void onCanceled() {
                runOnUiThread(JoyaVideoCalleeAct.this::showCancelled);
            }
        });
    }

    private void showCancelled() {
        JoyaUtils.showLongToast(getString(R.string.jy_call_canceled));
        scheduleFinish();
    }

    private void acceptFromCaller() {
        acceptCall(callerId);
    }

    /**
     * 初始化传递过来的数据
     */
    public final void readCallIntent() {
        FlurryEvents.logCallInPageEnter();
        // Missing ids default to 0. A missing age defaults to JoyaUtils.randomSeconds(), and a
        // missing gender defaults to FEMALE.
        channelId = getIntent().getLongExtra("jy_callee_channelId", 0);
        callerAvatar = getIntent().getStringExtra("jy_callee_callerAvatar");
        callerNickName = getIntent().getStringExtra("jy_callee_callerNickName");
        callerId = getIntent().getLongExtra("jy_callee_callerId", 0);
        callerAge = getIntent().getIntExtra("jy_callee_callerAge", JoyaUtils.randomSeconds());
        callerGender = getIntent().getIntExtra("jy_callee_callerGender", JoyaGenderEnum.FEMALE.getValue());
        calleeToken = getIntent().getStringExtra("jy_callee_calleeToken");
        // The caller id is passed as a string, together with the nickname and avatar from the
        // intent.
        DatabaseHelper.createRemoteUser(String.valueOf(callerId), callerNickName, callerAvatar);
    }

    /**
     * 界面数据的绑定
     */
    public final void bindViews() {
        // 呼叫者头像
        JoyaHeadImageView head = findViewById(R.id.jy_call_in_head);
        head.setImageUrl(callerAvatar);
        // 呼叫昵称
        TextView name = findViewById(R.id.jy_tv_nickname);
        name.setText(callerNickName);
        // 呼叫性别
        JoyaGenderAgeView genderAgeView = findViewById(R.id.jy_call_in_gender);
        genderAgeView.setGenderAndAge(callerGender, callerAge);
        // 接听挂断按钮
        rejectBtn = findViewById(R.id.jy_iv_call_in_reject);
        // Both buttons start disabled. onPermissionsResult enables them only after camera and
        // microphone are granted, so this method must run before requestPermissions.
        rejectBtn.setEnabled(false);
        rejectBtn.setOnClickListener(this::onRejectClick);
        acceptBtn = findViewById(R.id.jy_iv_call_in_accept);
        acceptBtn.setEnabled(false);
        acceptBtn.setOnClickListener(this::onAcceptClick);
    }

    /**
     * 呼叫申请权限
     */
    public final void requestPermissions() {
        PermissionBuilder request = PermissionX.init(this)
                .permissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Permissions denied once get a rationale dialog. Permissions denied permanently get a
        // dialog that leads to the app settings.
        request.onExplainRequestReason((scope, deniedPermissions)
                -> showPermissionRationale(scope, deniedPermissions));
        request.onForwardToSettings((scope, forceDeniedPermissions)
                -> showNeverAskDialog(scope, forceDeniedPermissions));
        request.request((isAllGranted, grantedPermissions, deniedPermissions)
                -> onPermissionsResult(isAllGranted, grantedPermissions, deniedPermissions));
    }

    private void showPermissionRationale(ExplainScope rationaleScope, List<String> deniedPermissions) {
        String title = getString(R.string.jy_request_common_dialog_msg);
        String positive = getString(R.string.jy_confirm);
        String negative = getString(R.string.jy_cancel);
        rationaleScope.showRequestReasonDialog(deniedPermissions, title, positive, negative);
    }

    private void showNeverAskDialog(ForwardScope settingsScope, List<String> permissions) {
        String message = getString(R.string.jy_auth_request_failed_tips);
        String confirm = getString(R.string.jy_confirm);
        settingsScope.showForwardToSettingsDialog(permissions, message, confirm);
    }

    private void onPermissionsResult(boolean isAllGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        // If only part is granted, the whole request is started again, and the buttons stay
        // disabled until both permissions are held.
        if (isAllGranted) {
            rejectBtn.setEnabled(true);
            acceptBtn.setEnabled(true);
            FrameLayout preview = findViewById(R.id.jy_call_in_preview_view);
            // The helper is prepared before the preview frame is attached and the preview is
            // started.
            VideoCallHelper.getInstance().prepare();
            VideoCallHelper.getInstance().attachPreview(this, preview);
            VideoCallHelper.getInstance().startPreview();
        } else {
            requestPermissions();
        }
    }

    /**
     * 拒绝被叫请求
     */
    public final void requestCallChannel() {
        // Despite the method's name, this sends the reject request for the current channel. On
        // success the refusal is signalled and the screen closes. An invalid token opens the
        // re-login dialog and returns without re-enabling the button here, while other failures
        // re-enable it and show the server message.
        subscribeAndTrack(callApi.rejectCall(channelId), new DisposableObserver<JoyaBaseBean<JoyaCallChannel>>() {
            @Override
            public void onComplete() {
                rejectBtn.setEnabled(true);
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCallChannel> tRespBody) {
                if (tRespBody.httpRespOk()) {
                    CallSignalManager.getInstance().refuseRemoteCall();
                    JoyaUtils.showLongToast(getString(R.string.jy_call_end));
                    scheduleFinish();
                } else {
                    if (tRespBody.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaVideoCalleeAct.this);
                        return;
                    }
                    rejectBtn.setEnabled(true);
                    JoyaUtils.showToast(tRespBody.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                rejectBtn.setEnabled(true);
            }
        });
    }

    /**
     * 接听
     */
    public final void acceptCall(Long callerId) {
        // The parameter has the same value as the callerId field when called from
        // acceptFromCaller. Answer codes are logged: 1 for accepted, 3 for every failure.
        subscribeAndTrack(callApi.acceptCall(channelId), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> tRespBody) {
                if (tRespBody.httpRespOk()) {
                    // A success response with null data counts as a failed accept. It shows a
                    // toast and closes.
                    if (tRespBody.getData() == null) {
                        FlurryEvents.logCallInAnswer(3);
                        JoyaUtils.showLongToast("Accept failed");
                        scheduleFinish();
                        return;
                    }
                    FlurryEvents.logCallInAnswer(1);
                    // Set before launching the loading screen, so the onDestroy that follows
                    // scheduleFinish leaves the preview and sound running.
                    isConnected = true;
                    JoyaLoadingVideoAct.launch(channelId, calleeToken, callerId, callerAvatar, callerNickName);
                } else {
                    FlurryEvents.logCallInAnswer(3);
                    // An invalid token returns before scheduleFinish, leaving this screen open
                    // behind the re-login dialog. Other failures fall through and close.
                    if (tRespBody.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaVideoCalleeAct.this);
                        return;
                    }
                    JoyaUtils.showToast(tRespBody.getMsg());
                }
                scheduleFinish();
            }

            @Override
            public void onError(Throwable e) {
                // A network error only logs the failure, so the screen stays open.
                FlurryEvents.logCallInAnswer(3);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_act_callee_video);
        callApi = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);
        // The ring sound starts before the intent is read. onDestroy pauses it unless the call
        // connected.
        LoopingSoundPlayer.getInstance().play(this);
        readCallIntent();
        setupSystemUiToggle();
        registerCallListener();
        startDotsAnimation();
        bindViews();
        requestPermissions();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the call connected, the preview and sound are left running. Otherwise both are
        // stopped here.
        if (!isConnected) {
            VideoCallHelper.getInstance().stopPreview();
            LoopingSoundPlayer.getInstance().pause();
        }
        CallSignalManager.getInstance().setRemoteListener(null);
    }
}
