/*
 * Plays a video from a URL in a full-screen call-style screen, while the local camera preview is
 * shown in a side frame. launch passes the video and user data as JSON extras, and onCreate
 * decodes them before any view or player setup reads them. The player's prepared, completion and
 * error callbacks drive the visible flow: a random tip fades in and hides after about five
 * seconds, the chronometer starts, and playback end or failure leads to a single delayed close.
 * finishLater's isFinished flag makes sure only the first close request opens JoyaMockFinishAct,
 * and finish releases the player and the camera preview.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.common.JoyaChangeDisturbMode;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.video.JyAliyunRenderView;
import com.torrorio.joya.video.R;
import com.torrorio.joya.video.view.JoyaChronometer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.api.UserShowApi;
import app.dialog.GiftSendDialog;
import app.dialog.RechargeDialog;
import app.dialog.ViolationDialog;
import app.call.media.VideoCallHelper;
import app.joya.lib.core.init.tracker.ActivityTracker;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;
import app.core.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements GiftSendDialog.GiftCallback so the gift dialog can report the selected gift back
 * here, and onGiftSelected sends it to the shown user.
 */
public class JoyaMockViewAct extends JoyaBaseActivity implements GiftSendDialog.GiftCallback {

    public FrameLayout adContainer;

    public JoyaMockVideoMsg mockVideo;

    public JoyaUserInfo userInfo;

    public FrameLayout rootLayout;
    public ConstraintLayout panelView;
    public View controlsView;
    public JoyaChronometer timerView;
    public ImageView hintView;
    public View followView;
    public View profileView;
    public ImageView avatarView;

    public JyAliyunRenderView playerView;
    /**
     * The back key is ignored, so the screen is left only through the close button or through
     * playback ending or failing.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public UserShowApi followApi;

    /**
     * Set once by finishLater. Together with the synchronized method it stops a close click and a
     * playback callback from both scheduling a close.
     */
    public volatile boolean isFinished = false;

    /**
     * The activity is started from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept it. Both arguments are JSON
     * strings that readIntentExtras decodes.
     */
    public static void launch(String videoJson, String userDetailJson) {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaMockViewAct.class)
                .putExtra("userDetailBean", userDetailJson)
                .putExtra("videoData", videoJson)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_act_mock_fullvideo);

        // The order of these calls matters. The extras must be decoded before bindTopViews reads
        // userInfo and setupPlayer reads mockVideo. bindControlViews must run before setupPlayer,
        // because the player callbacks use timerView and the preview needs adContainer.
        // loadFollowState runs after followView has been found.
        readIntentExtras();
        bindTopViews();
        bindControlViews();
        setupPlayer();
        loadFollowState();
    }

    public final void readIntentExtras() {
        // Keeps the screen awake during playback. FLAG_SECURE makes the window's contents excluded
        // from screenshots and from non-secure displays.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

        followApi = JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);

        String mockVideoJson = getIntent().getStringExtra("videoData");
        mockVideo = JsonUtil.getInstance().fromJson(mockVideoJson, JoyaMockVideoMsg.class);
        String userInfoJson = getIntent().getStringExtra("userDetailBean");
        userInfo = JsonUtil.getInstance().fromJson(userInfoJson, JoyaUserInfo.class);
    }

    public final void bindTopViews() {
        followView = findViewById(R.id.jy_mock_video_follow);
        avatarView = findViewById(R.id.jy_iv_mock_video_part);
        hintView = findViewById(R.id.jy_iv_hint);
        // The avatar URL is resized to the screen width before it is loaded into the circular
        // avatar view.
        JoyaImageLoadUtil.loadUrlCircle(this, JoyaUtils.resizeImageUrl(userInfo.getAvatar(), JoyaApp.screenWidth), avatarView);
        JoyaImageLoadUtil.loadGif(this, hintView, R.drawable.jy_index_call_hint);
        ((TextView) findViewById(R.id.jy_tv_nickname)).setText(userInfo.getNickName());
        followView.setOnClickListener(this::onFollowClick);
    }

    public final void bindControlViews() {
        timerView = findViewById(R.id.jy_chronometer);
        adContainer = findViewById(R.id.jy_fl_call_title_ad);
        rootLayout = findViewById(R.id.jy_fl_mock_video_root);
        panelView = findViewById(R.id.jy_cl_mock_video_title);
        ImageView closeBtn = findViewById(R.id.jy_iv_mock_video_close);
        profileView = findViewById(R.id.jy_cl_mock_video_part);
        controlsView = findViewById(R.id.jy_rl_call_title_control);
        profileView.setOnClickListener(this::onAvatarClick);
        closeBtn.setOnClickListener(v -> onCloseClick(closeBtn, v));
        findViewById(R.id.jy_iv_switch_camera).setOnClickListener(v -> VideoCallHelper.getInstance().switchCamera());
        findViewById(R.id.jy_cl_call_title_hint).setOnClickListener(this::onToggleClick);
        findViewById(R.id.jy_cl_seek).setOnClickListener(this::onRechargeClick);
        findViewById(R.id.jy_iv_mock_video_gift).setOnClickListener(this::onGiftClick);
    }

    public final void loadFollowState() {
        // The request asks whether the shown user is already followed. The response's integer data
        // sets the follow button's visibility. Network errors are ignored, so the button then
        // keeps its layout default.
        subscribeAndTrack(followApi.checkFollow(userInfo.getUid()), new DisposableObserver<JoyaBaseBean<Integer>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JoyaBaseBean<Integer> result) {
                if (result.httpRespOk()) {
                    setFollowVisible(result.getData());
                } else {
                    JoyaUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public final void setupPlayer() {
        playerView = findViewById(R.id.jy_mock_player);
        playerView.setLoop(false);
        // Auto-play is enabled, but onPlayerReady also calls start explicitly once preparation
        // completes.
        playerView.setAutoPlay(true);
        playerView.setLoop(false);
        playerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        playerView.enableHardwareDecoder(true);
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                onPlaybackFinished();
            }
        });
        // Once prepared, the player's UI work is posted to the view's message queue so it runs on
        // the main thread. This shows a tip, hides the hint GIF, starts the chronometer and starts
        // playback.
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {

            private void onPlayerReady() {
                showRandomTip();
                hideTipView();
                timerView.startTimer();
                playerView.start();
            }

            @Override
            public void onPrepared() {
                playerView.post(this::onPlayerReady);
            }
        });
        // Completion and error both go to onPlaybackFinished, so the screen closes the same way
        // whether the video ends or fails.
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                onPlaybackFinished();
            }
        });
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(mockVideo.getResUrl());
        playerView.setDataSource(urlSource);
        playerView.setSurfaceType(JyAliyunRenderView.SurfaceType.SURFACE_VIEW);
        // Audio is muted when playVoice is 0. The same flag also chooses which tip array
        // showRandomTip uses.
        playerView.setMute(mockVideo.getPlayVoice() == 0);
        // prepare is posted rather than called directly, so it runs after the view has been laid
        // out.
        playerView.post(this::restartPlayer);
        VideoCallHelper.getInstance().attachPreview(this, adContainer);
    }

    public final void onPlaybackFinished() {
        // Stops the chronometer first, so the elapsed time that closeAndFinish passes on is frozen
        // when playback ends. The screen then closes 1500 ms later.
        timerView.stopTimer();
        finishLater(1500);
    }

    private void restartPlayer() {
        playerView.prepare();
    }

    private void closeAndFinish() {
        // JoyaMockFinishAct receives the re-serialized user, the chronometer's elapsed count and
        // the video's extra field. It is skipped only when userInfo is null, but finish still
        // runs.
        if (userInfo != null) {
            JoyaMockFinishAct.launch(JsonUtil.getInstance().toJson(userInfo), timerView.getTimeCountJy(), mockVideo.getExtra());
        }
        finish();
    }

    /**
     * Only the first call has any effect. A close click followed by a completion callback produces
     * one toast and one scheduled close, using the first call's delay. The close is posted through
     * profileView's message queue.
     */
    public final synchronized void finishLater(long delayMillis) {
        if (isFinished) {
            return;
        }
        isFinished = true;
        JoyaUtils.showLongToast(getString(R.string.jy_call_end));
        profileView.postDelayed(this::closeAndFinish, delayMillis);
    }

    /**
     * Posts status 1, type 0 on the "jy_change_disturb_mode" bus key when the screen is paused.
     * disableDisturbMode posts status 0 on resume, so the two alternate with the lifecycle.
     */
    public final void enableDisturbMode() {
        JoyaChangeDisturbMode event = new JoyaChangeDisturbMode();
        event.setStatus(1);
        event.setType(0);
        LiveEventBus.get("jy_change_disturb_mode").post(event);
    }

    public final void disableDisturbMode() {
        JoyaChangeDisturbMode event = new JoyaChangeDisturbMode();
        event.setStatus(0);
        event.setType(0);
        LiveEventBus.get("jy_change_disturb_mode").post(event);
    }

    public final void scheduleClose() {
        // Runs five seconds after the tip's open animation ends, then hides the tip on the main
        // thread. The subscription is kept in the shared disposables container.
        Disposable disposable = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideTipDelayed);
        disposables.add(disposable);
    }

    private void onAvatarClick(View view) {
        ViolationDialog.show3(this, userInfo.getUid(), false, null);
    }

    private void onCloseClick(ImageView closeBtn, View v) {
        // The button is disabled at once so repeated taps cannot queue more closes. The shorter
        // 500 ms delay makes a user close quicker than an automatic one.
        closeBtn.setEnabled(false);
        finishLater(500);
    }

    private void onToggleClick(View v) {
        toggleControls();
    }

    private void onRechargeClick(View v) {
        RechargeDialog.showIfAlive(this, null);
    }

    private void onFollowClick(View view) {
        followUser();
    }

    private void onGiftClick(View view) {
        GiftSendDialog.showGiftDialog(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        enableDisturbMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        disableDisturbMode();
        ActivityTracker.refreshActivity(this);
    }

    public final void showRandomTip() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Random random = new Random();
        // Picks the voice tips when playVoice is 0 and the card tips otherwise. An empty array
        // would make nextInt(0) throw IllegalArgumentException.
        String[] textArray = getResources().getStringArray(
                mockVideo.getPlayVoice() == 0 ? R.array.jy_call_mock_tips_voice : R.array.jy_call_mock_tips_card);
        TextView view = findViewById(R.id.jy_tv_call_title_tip);
        view.setText(textArray[random.nextInt(textArray.length)]);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_call_loading_tip_open);
        // When the open animation ends, scheduleClose starts the five-second countdown to hideTip.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleClose();
            }
        });
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public final void hideTip() {
        // The guard lets the delayed hide do nothing if the activity is already closing. INVISIBLE
        // keeps the tip's layout space.
        if (isDestroyed() || isFinishing())
            return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_call_loading_tip_close);
        View view = findViewById(R.id.jy_tv_call_title_tip);
        view.setAnimation(animation);
        view.setVisibility(View.INVISIBLE);
    }

    public final void followUser() {
        // Sends a follow request for the shown user. On success the button's visibility is set
        // from UNFOLLOW's value, so the button hides unless that value is 0. On failure the server
        // message is shown, and network errors are ignored.
        subscribeAndTrack(followApi.updateFollow(userInfo.getUid(), JoyaFollowEnum.FOLLOW.getValue()), new DisposableObserver<JoyaBaseBean<Boolean>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JoyaBaseBean<Boolean> result) {
                String tipText;
                if (result.httpRespOk()) {
                    setFollowVisible(JoyaFollowEnum.UNFOLLOW.getValue());
                    tipText = getString(R.string.jy_follow_success);
                } else {
                    tipText = result.getMsg();
                }
                JoyaUtils.showToast(tipText);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public final void toggleControls() {
        View root;
        // If the panel is showing, the panel, timer and controls fade out and the root switches to
        // SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar. Otherwise they fade in and the
        // root uses LAYOUT_FULLSCREEN. The early return keeps the last line limited to the hide
        // branch. One Animation instance is shared by all three views.
        if (panelView.isShown()) {
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.jy_call_loading_tip_close);
            panelView.setAnimation(fadeOut);
            timerView.setAnimation(fadeOut);
            controlsView.setAnimation(fadeOut);
            timerView.setVisibility(View.INVISIBLE);
            panelView.setVisibility(View.INVISIBLE);
            controlsView.setVisibility(View.INVISIBLE);
            root = rootLayout;
        } else {
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.jy_call_loading_tip_open);
            timerView.setAnimation(fadeIn);
            panelView.setAnimation(fadeIn);
            controlsView.setAnimation(fadeIn);
            timerView.setVisibility(View.VISIBLE);
            panelView.setVisibility(View.VISIBLE);
            controlsView.setVisibility(View.VISIBLE);
            root = rootLayout;
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return;
        }
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void setFollowVisible(Integer data) {
        // Only a value of 0 shows the follow button. Any other value removes it with GONE. A null
        // value would throw when it is unboxed.
        followView.setVisibility(data == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // After the base finish, the player is released if it was ever bound. The camera preview
        // is then stopped and the helper's listener is cleared, so the shared VideoCallHelper no
        // longer refers to this screen.
        if (playerView != null) {
            playerView.release();
        }
        VideoCallHelper.getInstance().stopPreview();
        VideoCallHelper.getInstance().setListener(null);
    }

    @Override
    public void onGiftSent(JoyaGiftResource gift) {
    }

    private void hideTipDelayed(Long aLong) throws Exception {
        hideTip();
    }

    @Override
    public void onGiftSelected(JoyaGiftResource gift) {
        // The sender's balance is read from the locally stored user info, and the recipient id is
        // passed as a string.
        GiftSendDialog.sendGift(DatabaseHelper.getUserInfo().getBalance(), this, String.valueOf(userInfo.getUid()), gift, this, 0L);
    }

    @Override
    public int getDiamonds() {
        return 0;
    }

    public final void hideTipView() {
        // Hides the hint GIF with GONE, unlike the tip, so the GIF gives up its layout space.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_call_loading_tip_close);
        hintView.setAnimation(animation);
        hintView.setVisibility(View.GONE);
    }

}
