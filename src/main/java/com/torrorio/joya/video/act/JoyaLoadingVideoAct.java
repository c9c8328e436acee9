/*
 * Shows a waiting screen before a video chat opens. It reads the channel, token, peer id, avatar
 * and name from the launching Intent and shows the peer beside the signed-in user over three
 * animated backgrounds. A "connecting" label gains a dot every 600 ms, and after three seconds a
 * timer opens the video chat through the router with the same values, then finishes. Both timers
 * live in the base class's disposables, which finish clears; finish also pauses the shared looping
 * sound player.
 */
package com.torrorio.joya.video.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.core.AppConfig;
import app.core.LoopingSoundPlayer;
import app.core.UserSession;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import app.main.modules.video.GifIds;
import app.main.modules.video.R;
import app.main.modules.video.StringIds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class JoyaLoadingVideoAct extends JoyaBaseActivity {
    public String avatarUrl;
    public String nickName;
    public String chatToken;
    /**
     * Peer id from the Intent; 0 when the extra is absent.
     */
    public long viewedId;
    public long startChannelId;
    /**
     * Holds the pixel value from AppConfig.dpToPx and is used only as the target size passed to
     * resizeImageUrl for both avatars.
     */
    public int screenFlags;
    /**
     * Frame counter for the dot animation; it only grows and is read modulo the frame count.
     */
    public int dotIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_act_video_chat_wait);
        readIntentExtras();
        initViews();
        scheduleAutoFinish();
    }

    /**
     * Left empty so Back cannot leave the screen; the three-second timer is what ends it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // Clearing disposes the dot ticker and, if finish runs before three seconds pass, the
        // pending timer, so the chat is not opened after the screen is gone.
        disposables.clear();
        LoopingSoundPlayer.getInstance().pause();
    }

    public static void launch(Long channelId, String token, Long viewedUid, String avatar,String name) {
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; the extra
        // keys here must match those read in readIntentExtras.
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaLoadingVideoAct.class)
                .putExtra("jy_chat_avatar", avatar)
                .putExtra("jy_chat_channelId", channelId)
                .putExtra("jy_chat_viewedId", viewedUid)
                .putExtra("jy_chat_token", token)
                .putExtra("jy_chat_nickName", name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void readIntentExtras() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Read before initViews, which uses it to size the avatar URLs.
        screenFlags = AppConfig.dpToPx(this);
        startChannelId = getIntent().getLongExtra("jy_chat_channelId", 0L);
        viewedId = getIntent().getLongExtra("jy_chat_viewedId", 0L);
        chatToken = getIntent().getStringExtra("jy_chat_token");
        avatarUrl = getIntent().getStringExtra("jy_chat_avatar");
        nickName = getIntent().getStringExtra("jy_chat_nickName");
    }

    public final void initViews() {
        JoyaImageLoadUtil.loadGif(this, (ImageView) findViewById(R.id.iv_wait_bg1), GifIds.wait_bg1);
        JoyaImageLoadUtil.loadGif(this, (ImageView) findViewById(R.id.iv_wait_bg2), GifIds.wait_bg2);
        JoyaImageLoadUtil.loadGif(this, (ImageView) findViewById(R.id.iv_wait_bg3), GifIds.wait_bg3);

        String loadingTip = getString(StringIds.video_connecting);
        TextView tvPoints = findViewById(R.id.tv_points);
        TextView tvCallerName = ((TextView) findViewById(R.id.tv_caller_name));
        tvCallerName.setText(nickName);
        ((TextView) findViewById(R.id.tv_callee_name)).setText(UserSession.getInstance().getUserInfo().getNickName());

        // The caller side shows the peer from the Intent; the callee side shows the signed-in user
        // from UserSession.
        JoyaImageLoadUtil.loadUrlCropped(this, JoyaUtils.resizeImageUrl(avatarUrl, screenFlags), (ImageView) findViewById(R.id.av_caller));
        JoyaImageLoadUtil.loadUrlCropped(this, JoyaUtils.resizeImageUrl(UserSession.getInstance().getUserInfo().getAvatar(), screenFlags), (ImageView) findViewById(R.id.av_callee));

        dotIndex = 0;
        // Four frames: ".", "..", "..." then no dots, so the label cycles through them.
        final String[] dots = new String[]{".", "..", "...", ""};
        // The interval emits on a background scheduler, so observeOn moves each tick to the main
        // thread before the TextView is touched; the first tick comes after 600 ms.
        Disposable loadingdots = Observable.interval(600L, 600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showLoadingDots(dots, tvPoints, loadingTip, aLong));
        disposables.add(loadingdots);
    }

    private void showLoadingDots(String[] dots, TextView tvPoints, String loadingTip, Long aLong) throws Exception {
        // Post-increment reads the old value: on the fifth tick dotIndex is 4, 4 % 4 = 0, so the
        // label shows loadingTip plus ".". The tick value aLong is unused.
        tvPoints.setText(loadingTip + dots[dotIndex++ % dots.length]);
    }

    public final void scheduleAutoFinish() {
        Disposable todisconnet = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> finishWithReport(aLong));
        disposables.add(todisconnet);
    }

    private void finishWithReport(Long aLong) throws Exception {
        // Opens the chat with the values read from the Intent; the boolean arguments are passed
        // through unchanged.
        JoyaRouter.INSTANCE.openVideoChat(false, startChannelId, chatToken, viewedId, avatarUrl, nickName, false);//开视频
        // Finishing after routing keeps the waiting screen out of the back stack and stops the
        // sound.
        finish();
    }
}
