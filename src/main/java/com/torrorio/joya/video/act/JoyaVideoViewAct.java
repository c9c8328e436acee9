/*
 * Runs the screen for a one-to-one video call. It reads the partner and channel from intent
 * extras, joins the channel through the shared VideoCallHelper, and handles that helper's
 * callbacks on the UI thread. When the call starts, it vibrates, requests a call token at once and
 * then every 60 seconds, shows a countdown dialog and starts the chronometer; each token response
 * can prompt a recharge and refreshes the open gift dialog's balance. The helper's end, decline
 * and failure callbacks and a confirmed hang-up all run endCall, which hangs up, stops the
 * heartbeat, reports completion and opens one of two result screens depending on the remaining
 * balance. The anonymous listeners reach activity state through the static accessors at the end,
 * and the callConnected flag, set once a completion response is handled, makes the hang-up button
 * finish directly.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallDetail;
import com.torrorio.joya.base.model.call.JoyaCallToken;
import com.torrorio.joya.base.model.common.JoyaVideoWarringMessage;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.video.view.JoyaChronometer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.CallApi;
import app.joya.api.UserShowApi;
import app.core.FlurryEvents;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.core.UserSession;
import app.dialog.ConfirmDialog3;
import app.dialog.CountdownDialog;
import app.dialog.GiftSendDialog;
import app.dialog.RechargeDialog;
import app.dialog.ViolationCallDialog;
import app.dialog.ViolationDialog;
import app.call.media.VideoCallHelper;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;
import app.client.shared.video.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;

/**
 * Registered as a router destination under this path; it also receives gift picks from
 * GiftSendDialog, which it answers with a spending limit.
 */
@Route(path = "/VideoChatAct/ActivityUrl_VideoChatAct")
public class JoyaVideoViewAct extends JoyaBaseActivity implements GiftSendDialog.GiftCallback {

    // Intent extras
    public String avatarUrl;
    public String nickName;
    /**
     * Defaults to false and is only forwarded to the result screen opened by endCall.
     */
    public boolean isCaller = false;
    /**
     * Like isCaller, only forwarded to the result screen.
     */
    public boolean isAib = false;
    /**
     * Read with a default of 0 when the extra is missing; used to join the channel, renew tokens
     * and complete the call, and compared as a decimal string against warning messages.
     */
    public Long channelId;
    /**
     * Defaults to 0 when the extra is missing; it is the user checked and followed, the gift
     * recipient, and the user reported on a declined call.
     */
    public Long viewedUserId;
    /**
     * Resolved when the activity object is constructed, before onCreate, so the session must
     * already hold user info at that point.
     */
    public final Long selfUid = UserSession.getInstance().getUserInfo().getUid();

    // Services
    public CallApi callService;
    public UserShowApi userService;
    /**
     * Holds the gift dialog once opened so later token renewals can refresh its balance; stays
     * null until the gift button is tapped.
     */
    public GiftSendDialog rtcHelper;

    // Timers
    public Disposable timerDisposable;

    // State
    public volatile boolean callConnected = false;

    // Views
    public JoyaChronometer callChronometer;
    public FrameLayout localContainer;
    public FrameLayout remoteContainer;
    public ConstraintLayout bottomPanel;
    public ImageView hangupButton;
    public View overlayView;
    public ConstraintLayout topPanel;
    public View rtcButton;
    public View warningView;

    /**
     * The order of steps matters: the helper's listener is set before joining so no callback is
     * missed, views are bound before listeners use them, the local preview needs localContainer,
     * which is only assigned in initListeners, and loadCallState needs both userService and
     * overlayView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_video_call_act);
        initWindow();
        readIntentExtras();
        initServices();
        setupCallback();
        bindViews();
        initListeners();
        initRemoteView();
        loadCallState();

        // start the call
        String token = getIntent().getStringExtra("jy_chat_token");
        // Joining happens last, once callbacks and views are in place; the token comes straight
        // from the launching intent.
        VideoCallHelper.getInstance().joinChannel(token, channelId, selfUid);
    }

    /**
     * FLAG_SECURE keeps the call out of screenshots and screen recordings, and FLAG_KEEP_SCREEN_ON
     * stops the display from sleeping; the shared looping sound player is paused when the page is
     * entered.
     */
    public final void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LoopingSoundPlayer.getInstance().pause();
        FlurryEvents.logVideoPageEnter(viewedUserId);
    }

    /**
     * Missing string extras become null, and missing long extras become 0 rather than null.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("jy_chat_avatar");
        nickName = intent.getStringExtra("jy_chat_nickName");
        isCaller = intent.getBooleanExtra("jy_chat_isCaller", false);
        isAib = intent.getBooleanExtra("jy_chat_isAib", false);
        channelId = intent.getLongExtra("jy_chat_channelId", 0);
        viewedUserId = intent.getLongExtra("jy_chat_viewedId", 0);
    }

    public final void initServices() {
        callService = JoyaRetrofitUtil.getRetrofit().create(CallApi.class);
        userService = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
    }

    public final void bindViews() {
        callChronometer = findViewById(R.id.chronometer);
        remoteContainer = findViewById(R.id.remote_video_view_container);
        bottomPanel = findViewById(R.id.bottom_action_bar_layout);
        hangupButton = findViewById(R.id.end_call_button);
        overlayView = findViewById(R.id.local_video_replace_icon_layout);
        topPanel = findViewById(R.id.top_information_panel_layout);
        rtcButton = findViewById(R.id.show_beauty_filters_button);
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickName);
        warningView = findViewById(R.id.jy_layout_warning);
    }

    /**
     * localContainer is assigned here, not in bindViews, so initRemoteView must run after this
     * method.
     */
    public final void initListeners() {
        localContainer = findViewById(R.id.pip_video_view_container);

        hangupButton.setOnClickListener(this::onHangupClick);
        findViewById(R.id.toggle_receiver_mode_button).setOnClickListener(this::onToggleBarsClick);
        findViewById(R.id.open_settings_button).setOnClickListener(this::onSettingsClick);
        findViewById(R.id.rotate_local_video_button).setOnClickListener(v -> VideoCallHelper.getInstance().switchCamera());
        overlayView.setOnClickListener(this::onFollowClick);
        findViewById(R.id.show_barrage_button).setOnClickListener(this::onGiftClick);
        rtcButton.setOnClickListener(this::onRtcClick);

        // Warnings for every channel arrive on this bus key and are observed with this activity as
        // lifecycle owner; onWarningMessage filters them by channel.
        LiveEventBus.get("jy_video_warring_tips", JoyaVideoWarringMessage.class)
                .observe(this, this::onWarningMessage);
    }

    public final void initRemoteView() {
        VideoCallHelper.getInstance().setupLocalView(this, localContainer);
    }

    /**
     * The helper may call back off the main thread, so each UI-touching callback is posted with
     * runOnUiThread; the ringing callback is not, but its timer delivers on the main thread.
     */
    public final void setupCallback() {
        VideoCallHelper.getInstance().setListener(new VideoCallHelper.CallListener() {

        // VideoCallHelper.CallListener
            @Override
            public void onCallStarted() {
                runOnUiThread(() -> startCallUi());
            }

            @Override
            public void onRemoteUserJoined(int uid) {
                runOnUiThread(() -> attachRemoteView(uid));
            }

            @Override
            public void onCallEnded() {
                runOnUiThread(() -> endWithEndedMessage());
            }

            @Override
            public void onCallDeclined() {
                runOnUiThread(() -> endWithDeclinedMessage());
            }

            @Override
            public void onCallFailed() {
                runOnUiThread(() -> endWithFailedMessage());
            }

            @Override
            public void onCallRinging() {
                startRingTimeout(JoyaVideoViewAct.this);
            }

            // A reset from the helper is deliberately ignored.
            @Override
            public void onCallReset() {
            }

        // Helper methods
            private void startCallUi() {
                // The call-start sequence: vibrate, renew the token immediately, start the
                // 60-second heartbeat, show the countdown dialog, then start the chronometer that
                // drives getDiamonds.
                triggerVibrate(JoyaVideoViewAct.this);
                requestCallTokenFrom(JoyaVideoViewAct.this);
                startHeartbeatFrom(JoyaVideoViewAct.this);
                showDiamondDialogFrom(JoyaVideoViewAct.this);
                getCallChronometer(JoyaVideoViewAct.this).start();
            }

            // Locking on the activity and checking the child count means only the first remote
            // user is attached. For example, if uid 7 joins and then uid 9, the container already
            // holds a child and 9 is ignored.
            private void attachRemoteView(int uid) {
                synchronized (JoyaVideoViewAct.this) {
                    if (getRemoteContainer(JoyaVideoViewAct.this).getChildCount() > 0) {
                        return;
                    }
                    VideoCallHelper.getInstance().showRemoteView(
                            JoyaVideoViewAct.this,
                            getRemoteContainer(JoyaVideoViewAct.this),
                            uid
                    );
                }
            }

            // A declined call passes viewedUserId to completeCall, while failure and normal end
            // pass selfUid.
            private void endWithDeclinedMessage() {
                triggerVibrate(JoyaVideoViewAct.this);
                String message = getString(R.string.jy_there_director_is_busy);
                endCallFrom(JoyaVideoViewAct.this, message, getViewedUserId(JoyaVideoViewAct.this));
            }

            private void endWithFailedMessage() {
                String message = getString(R.string.jy_connection_failed);
                endCallFrom(JoyaVideoViewAct.this, message, getSelfUid(JoyaVideoViewAct.this));
            }

            private void endWithEndedMessage() {
                String message = getString(R.string.jy_call_ended);
                endCallFrom(JoyaVideoViewAct.this, message, getSelfUid(JoyaVideoViewAct.this));
            }
        });
    }

    /**
     * The button is disabled first so repeated taps cannot open several dialogs or end twice. It
     * is re-enabled on cancel, or when the completion request errors or completes.
     */
    public void scheduleFinish() {
        ImageView button = hangupButton;
        button.setEnabled(false);
        if (!callConnected) {
            ConfirmDialog3.show(this, new ConfirmDialog3.Listener() {

                @Override
                public void onConfirm() {
                    // Confirm logs hang-up code 1 and cancel logs code 2 for the same viewed user.
                    FlurryEvents.logVideoHangupClick(1, viewedUserId);
                    String message = getString(R.string.jy_call_ended);
                    endCallFrom(JoyaVideoViewAct.this, message, selfUid);
                }

                @Override
                public void onCancel() {
                    getHangupButton(JoyaVideoViewAct.this).setEnabled(true);
                    FlurryEvents.logVideoHangupClick(2, viewedUserId);
                }
            });
        } else {
            // Once a completion response has set callConnected, hanging up just closes the screen;
            // onDestroy leaves the channel.
            finish();
        }
    }

    private void onHangupClick(View v) {
        scheduleFinish();
    }

    private void onToggleBarsClick(View v) {
        toggleControls();
    }

    /**
     * The toggle follows bottomPanel's shown state. Both panels and the chronometer share one
     * animation instance, and the remote view's system UI flag hides the status bar when the
     * controls are hidden.
     */
    public final void toggleControls() {
        if (bottomPanel.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            bottomPanel.setAnimation(animation);
            topPanel.setAnimation(animation);
            callChronometer.setAnimation(animation);
            bottomPanel.setVisibility(View.INVISIBLE);
            topPanel.setVisibility(View.INVISIBLE);
            callChronometer.setVisibility(View.INVISIBLE);
            remoteContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            bottomPanel.setAnimation(animation);
            topPanel.setAnimation(animation);
            callChronometer.setAnimation(animation);
            bottomPanel.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);
            callChronometer.setVisibility(View.VISIBLE);
            remoteContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void onSettingsClick(View v) {
        // The button bound here opens the recharge dialog.
        RechargeDialog.showIfAlive(this, null);
    }

    private void onFollowClick(View v) {
        followUser();
    }

    private void onGiftClick(View v) {
        // The button bound to onGiftClick opens ViolationDialog for the viewed user; the gift
        // dialog itself is opened by rtcButton through onRtcClick.
        ViolationDialog.show3(JoyaVideoViewAct.this, viewedUserId, false, null);
    }

    private void onRtcClick(View v) {
        rtcHelper = GiftSendDialog.showGiftDialog(this, this);
    }

    private void onWarningMessage(JoyaVideoWarringMessage msg) {
        // Events after the screen is closing, or with no channel id, are dropped.
        if (isDestroyed() || isFinishing() || msg == null || msg.getChannelId() == null) {
            return;
        }
        // The Long channelId is compared as text. For example, channelId 42 matches a message
        // carrying "42". The dialog's callback hides the warning view again.
        if (msg.getChannelId().equals(String.valueOf(channelId))) {
            warningView.setVisibility(View.VISIBLE);
            ViolationCallDialog.show(this, this::hideWarning);
        }
    }

    private void hideWarning() {
        warningView.setVisibility(View.INVISIBLE);
    }

    /**
     * One-shot timer started when the helper reports ringing: after 25 seconds it requests a token
     * renewal once. It is kept in the inherited disposables collection, not timerDisposable, so
     * cancelTimers does not stop it.
     */
    public final void startRingTimeout() {
        Disposable disposable = Observable
                .timer(25L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRingTimeoutTick);
        disposables.add(disposable);
    }

    private void onRingTimeoutTick(Long tick) throws Exception {
        requestCallToken();
    }

    /**
     * Errors and non-OK responses are ignored. An OK response with a token is always renewed, and
     * an expireTs of 30 or less also shows the recharge dialog. For example, 20 shows the dialog
     * and renews, while 45 only renews. An OK response with no token shows the dialog and renews
     * nothing.
     */
    public final void requestCallToken() {
        Observable<JoyaBaseBean<JoyaCallToken>> obs = callService.renewCallToken(channelId);
        DisposableObserver<JoyaBaseBean<JoyaCallToken>> call = new DisposableObserver<JoyaBaseBean<JoyaCallToken>>() {
            @Override
            public void onError(Throwable e1) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCallToken> resp) {
                if (resp.httpRespOk()) {
                    JoyaCallToken token = resp.getData();
                    if (token != null) {
                        if (token.getExpireTs() <= 30)
                            RechargeDialog.showIfAlive(JoyaVideoViewAct.this, null);

                        if (rtcHelper != null) {
                            rtcHelper.refreshBalance();
                        }
                        VideoCallHelper.getInstance().renewToken(token.getToken());
                    } else {
                        RechargeDialog.showIfAlive(JoyaVideoViewAct.this, null);
                    }
                }
            }
        };
        subscribeAndTrack(obs, call);
    }

    /**
     * Only the value 0 shows the overlay. For example, 1 hides it with GONE, so it also gives up
     * its layout space.
     */
    public final void setOverlayVisibility(Integer visible) {
        overlayView.setVisibility(visible == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the server for the follow state of the viewed user and feeds it to
     * setOverlayVisibility. A non-OK response shows the server message, and null data leaves the
     * overlay as laid out.
     */
    public final void loadCallState() {
        Observable<JoyaBaseBean<Integer>> obs = userService.checkFollow(viewedUserId);
        DisposableObserver<JoyaBaseBean<Integer>> call = new DisposableObserver<JoyaBaseBean<Integer>>() {

            @Override
            public void onError(Throwable e1) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JoyaBaseBean<Integer> resp) {
                if (resp.httpRespOk()) {
                    Integer data = resp.getData();
                    if (data != null) {
                        setOverlayVisibility(data);
                    }
                } else {
                    String msg = resp.getMsg();
                    JoyaUtils.showToast(msg);
                }
            }
        };
        subscribeAndTrack(obs, call);
    }

    /**
     * The overlay is wired to this follow request. On success, UNFOLLOW's value goes through the
     * same 0-means-visible rule as the check result. A toast shows either the success text or the
     * server message.
     */
    public final void followUser() {
        Observable<JoyaBaseBean<Boolean>> obs = userService.updateFollow(viewedUserId, JoyaFollowEnum.FOLLOW.getValue());
        DisposableObserver<JoyaBaseBean<Boolean>> call = new DisposableObserver<JoyaBaseBean<Boolean>>() {

            @Override
            public void onError(Throwable e1) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {
                String message;

                if (resp.httpRespOk()) {
                    setOverlayVisibility(JoyaFollowEnum.UNFOLLOW.getValue());
                    message = getString(R.string.jy_follow_ok);
                } else {
                    message = resp.getMsg();
                }

                JoyaUtils.showToast(message);
            }
        };
        subscribeAndTrack(obs, call);
    }

    /**
     * The first tick comes after 60 seconds, then one every 60 seconds, each renewing the token.
     * The subscription is captured in onSubscribe into timerDisposable so cancelTimers can stop
     * it.
     */
    public final void startHeartbeat() {
        Observable<Long> o = Observable.interval(60L, 60L, TimeUnit.SECONDS);
        o.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onError(Throwable e1) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long tick) {
                requestCallToken();
            }
        });
    }

    public final void showDiamondDialog() {
        new CountdownDialog(this, R.layout.jy_icon_diamond, 3).show();
    }

    /**
     * In the pattern, the device waits 200 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms;
     * the repeat index of -1 plays it once.
     */
    public final void triggerVibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(new long[]{200, 200, 200, 200}, -1);
    }

    /**
     * Stops the clock, shows the message, hangs up and stops the heartbeat before reporting
     * completion for channelId with the given user. The hang-up button is re-enabled when the
     * request errors or completes.
     */
    public final void endCall(String message, Long userId) {
        callChronometer.stop();
        JoyaUtils.showLongToast(message);

        VideoCallHelper.getInstance().hangup();
        cancelTimers();

        Observable<JoyaBaseBean<JoyaCallDetail>> obs = callService.completeCall(channelId, userId);
        DisposableObserver<JoyaBaseBean<JoyaCallDetail>> call = new DisposableObserver<JoyaBaseBean<JoyaCallDetail>>() {

            @Override
            public void onError(Throwable e1) {
                getHangupButton(JoyaVideoViewAct.this).setEnabled(true);
            }

            @Override
            public void onComplete() {
                getHangupButton(JoyaVideoViewAct.this).setEnabled(true);
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaCallDetail> resp) {
                // Only the first handled completion response acts. Once callConnected is set,
                // later responses return here and hang-up finishes directly.
                if (isCallConnected(JoyaVideoViewAct.this)) return;
                if (!resp.httpRespOk()) {
                    JoyaUtils.showToast(resp.getMsg());
                    return;
                }
                // The flag is set only after an OK response, and before the payload check, so a
                // null payload still marks the call as done.
                setCallConnected(JoyaVideoViewAct.this, true);

                JoyaCallDetail payload = resp.getData();
                if (payload == null) {
                    JoyaUtils.showToast(getString(R.string.jy_call_info_is_abnormal));
                    return;
                }

                long balanceSeconds = payload.getBalance();
                boolean aibCall = isAibCall(JoyaVideoViewAct.this);
                String json = JsonUtil.getInstance().toJson(payload);
                Long uid = getViewedUserId(JoyaVideoViewAct.this);

                // The remaining balance picks the result screen. For example, 60 opens
                // JoyaVideoFinishAct, while 59 opens JoyaVideoFinishDiamondLackAct. Both get the
                // payload as JSON plus the partner details and caller flag.
                if (balanceSeconds >= 60) {
                    JoyaVideoFinishAct.start(aibCall, json, uid, getAvatarUrl(JoyaVideoViewAct.this),
                            getNickName(JoyaVideoViewAct.this), isCallerFlag(JoyaVideoViewAct.this));
                } else {
                    JoyaVideoFinishDiamondLackAct.start(aibCall, json, uid, getAvatarUrl(JoyaVideoViewAct.this),
                            getNickName(JoyaVideoViewAct.this), isCallerFlag(JoyaVideoViewAct.this));
                }

                JoyaVideoViewAct.this.finish();
            }
        };
        subscribeAndTrack(obs, call);
    }

    /**
     * Stops only the heartbeat and clears the field, so a second call does nothing.
     */
    public final void cancelTimers() {
        Disposable disposable = timerDisposable;
        if (disposable != null) {
            disposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Closes the page analytics, stops the heartbeat, leaves the channel and clears the listener
     * so the shared helper no longer calls back into this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FlurryEvents.endVideoPageEnter();
        cancelTimers();
        VideoCallHelper.getInstance().leaveChannel();
        VideoCallHelper.getInstance().setListener(null);
    }

    /**
     * Back is swallowed, so the user can only leave through the hang-up button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The gift send is capped by the balance left after the minutes used so far, as computed by
     * getAvailableBalance.
     */
    @Override
    public void onGiftSelected(JoyaGiftResource gift) {
        long limit = getAvailableBalance();
        GiftSendDialog.sendGift(
                limit,
                this,
                String.valueOf(viewedUserId),
                gift,
                this,
                channelId
        );
    }

    @Override
    public void onGiftSent(JoyaGiftResource gift) {
    }

    /**
     * Subtracts the call's running cost from the stored balance and clamps at zero. For example, a
     * balance of 500 with a cost of 180 gives 320, while 100 gives 0.
     */
    public final long getAvailableBalance() {
        long balance = DatabaseHelper.getUserInfo().getBalance() - getDiamonds();
        if (balance < 0) return 0;
        return balance;
    }

    /**
     * Charges 60 per started block of 60 counts, counting the current block in full. For example,
     * a count of 0 gives 60, 125 gives (2+1)*60 = 180, and exactly 120 also gives 180.
     */
    @Override
    public int getDiamonds() {
        long elapsed = callChronometer.getTimeCountJy();
        int minutes = (int) (elapsed / 60) + 1;
        return minutes * 60;
    }

    // Static field accessors
    public static GiftSendDialog getRtcHelper(JoyaVideoViewAct activity) { return activity.rtcHelper; }
    /**
     * These static accessors let the anonymous listener classes read and write activity fields by
     * passing the activity explicitly.
     */
    public static Disposable setTimerDisposable(JoyaVideoViewAct activity, Disposable d) {
        activity.timerDisposable = d;
        return d;
    }
    public static boolean isCallConnected(JoyaVideoViewAct activity) { return activity.callConnected; }
    public static boolean setCallConnected(JoyaVideoViewAct activity, boolean connected) {
        activity.callConnected = connected;
        return connected;
    }
    public static boolean isAibCall(JoyaVideoViewAct activity) { return activity.isAib; }
    public static String getAvatarUrl(JoyaVideoViewAct activity) { return activity.avatarUrl; }
    public static String getNickName(JoyaVideoViewAct activity) { return activity.nickName; }
    public static boolean isCallerFlag(JoyaVideoViewAct activity) { return activity.isCaller; }
    public static ImageView getHangupButton(JoyaVideoViewAct activity) { return activity.hangupButton; }

    // Static helpers
    public static void startRingTimeout(JoyaVideoViewAct activity) { activity.startRingTimeout(); }
    /**
     * These static forwarders call the matching instance method on the given activity; the
     * call-start and call-end helpers in setupCallback go through them.
     */
    public static void requestCallTokenFrom(JoyaVideoViewAct activity) { activity.requestCallToken(); }
    public static void startHeartbeatFrom(JoyaVideoViewAct activity) { activity.startHeartbeat(); }
    public static void showDiamondDialogFrom(JoyaVideoViewAct activity) { activity.showDiamondDialog(); }
    public static JoyaChronometer getCallChronometer(JoyaVideoViewAct activity) { return activity.callChronometer; }
    public static Long getViewedUserId(JoyaVideoViewAct activity) { return activity.viewedUserId; }
    public static FrameLayout getRemoteContainer(JoyaVideoViewAct activity) { return activity.remoteContainer; }
    public static Long getSelfUid(JoyaVideoViewAct activity) { return activity.selfUid; }
    public static void endCallFrom(JoyaVideoViewAct activity, String message, Long userId) { activity.endCall(message, userId); }
    public static void setOverlayVisibility(JoyaVideoViewAct activity, Integer visible) { activity.setOverlayVisibility(visible); }
    public static void triggerVibrate(JoyaVideoViewAct activity) { activity.triggerVibrate(); }
}
