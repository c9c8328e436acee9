/*
 * Shows the calling screen layout for a JSON-encoded mock video message and a JSON user string,
 * then after 3 s passes both to JoyaMockViewAct and closes. Compared with JoyaLoadingAibAct the
 * names are swapped: the mock user's nickname goes in the receive title and the session user's
 * nickname in the calling title. A 600 ms dot animation runs until finish clears disposables. The
 * "jy_real_video_call_coming" event closes the screen early, and the back key is ignored.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.common.R;
import app.joya.ui.JoyaUtils;
import app.core.AppConfig;
import app.core.JsonUtil;
import app.core.LoopingSoundPlayer;
import app.core.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public class JoyaLoadingMockAct extends JoyaBaseActivity {
    /**
     * 仿真视频
     */
    public String videoJson = "";
    /**
     * 图片Size
     */
    public int imageSize;
    /**
     * 仿真用户
     */
    public JoyaUserInfo mockUser;
    public int dotIndex = 0;

    /**
     * info must be JSON for JoyaUserInfo, because initWindow parses it as that class. videoData is
     * serialised here and handed on as a string.
     */
    public static void start(final JoyaMockVideoMsg videoData, final String info) {
        Intent videoIntent = new Intent(JoyaApp.appContext, JoyaLoadingMockAct.class)
                .putExtra("videoData", JsonUtil
                        .getInstance()
                        .toJson(videoData)).putExtra("joyaUserInfo",
                        info)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JoyaApp.appContext.startActivity(videoIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow must run before initViews, which dereferences mockUser and uses imageSize.
        setContentView(R.layout.act_loading_aib);
        //初始化数据
        initWindow();

        //初始化View
        initViews();

        //3s 跳转下一页
        startTimer();

        //监听视频打来的通知
        observeCallCanceled();

    }

    public final void initWindow() {
        // Keeps the screen on during the wait. FLAG_SECURE blocks screenshots and recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //获取尺寸
        imageSize = AppConfig.dpToPx(this);
        //视频数据
        videoJson = getIntent().getStringExtra("videoData");
        //对方数据
        mockUser = JsonUtil.getInstance().fromJson(getIntent().getStringExtra("joyaUserInfo"),
                JoyaUserInfo.class);
    }

    public final void initViews() {
        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_first), R.mipmap.bg_1);
        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_second), R.mipmap.bg_2);
        JoyaImageLoadUtil.loadGif(this, findViewById(R.id.iv_background_third), R.mipmap.bg_3);

        String baseText = getString(R.string.calling_hint);
        TextView title = findViewById(R.id.tv_calling_hint);
        TextView ringReceivedTitleTv = findViewById(R.id.tv_receive_title);
        // mockUser fills the receive title and the calling avatar; the session user fills the
        // calling title and the active avatar.
        ringReceivedTitleTv.setText(mockUser.getNickName());

        TextView titleTv = findViewById(R.id.tv_calling_title);
        titleTv.setText(UserSession.getInstance().getUserInfo().getNickName());
        //显示对方头像与己方头像
        JoyaImageLoadUtil.loadUrlCropped(this,
                JoyaUtils.resizeImageUrl(mockUser.getAvatar(), imageSize),
                findViewById(R.id.iv_calling_avatar));
        JoyaImageLoadUtil.loadUrlCropped(this,
                JoyaUtils.resizeImageUrl(
                        UserSession.getInstance().getUserInfo().getAvatar(),
                        imageSize),
                findViewById(R.id.iv_active_avatar));

        dotIndex = 0;
        String[] dots = new String[]{".", "..", "...", ""};

        final Disposable animation =
                Observable.interval(600L, 600L,
                                TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((elapsed) ->
                                animateDots(dots, title, baseText, elapsed));
        disposables.add(animation);
    }

    private void animateDots(String[] dots, TextView tv, String baseText, Long elapsed)
            throws Exception {
        // Example: at dotIndex 7, 7 % 4 = 3, so the hint ends with the empty string.
        tv.setText(baseText + dots[dotIndex++ % dots.length]);
    }

    /**
     * 跳转下一页
     */
    public final void startTimer() {
        // Runs on the main thread so the launch and finish happen on the UI thread. Because the
        // timer is in disposables, clearing it in finish cancels a launch that has not fired yet.
        final Disposable timer = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((elapsed) ->
                        onLoadingTimeout(elapsed));
        disposables.add(timer);
    }

    private void onLoadingTimeout(Long el) throws Exception {
        // mockUser is serialised again here rather than passing on the original extra string.
        JoyaMockViewAct.launch(videoJson, JsonUtil
                .getInstance()
                .toJson(mockUser));
        finish();
    }

    /**
     * 监听真实视频来电
     */
    public final void observeCallCanceled() {
        LiveEventBus.get("jy_real_video_call_coming").observe(this, this::onCallCanceled
        );
    }

    private void onCallCanceled(Object t) {
        finish();
    }

    @Override
    public void finish() {
        // Clearing disposables stops both the timer and the animation, so a close caused by the
        // event cannot be followed by a delayed launch of JoyaMockViewAct.
        super.finish();
        disposables.clear();
        LoopingSoundPlayer.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
    }
}
