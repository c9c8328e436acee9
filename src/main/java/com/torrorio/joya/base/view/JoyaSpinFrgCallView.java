/*
 * A card that flips from a background face to a user card showing a nickname, gender and age, and
 * an avatar, and can play a muted preview video once before offering a call button. startSpinFlip
 * marks the view as animating, calls bindSpin to fill the card and set up the player, then starts
 * the flip-out and flip-in animators together. Player callbacks then change the visible face: when
 * the video is prepared, the cover and avatar fade out and the call button fades in; on completion
 * or error, the avatar and an end hint come back. The shared stopped flag is cleared by bindSpin
 * and set by stopPlayback, so callbacks that arrive after a stop do nothing.
 */
package com.torrorio.joya.base.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.R;
import app.core.UserSession;
import app.dialog.RechargeDialog;
import app.dialog.VideoCallDialog;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.user.JoyaUserSpin;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import app.joya.ui.JoyaUtils;
import com.torrorio.joya.base.view.video.JyAliyunRenderView;

public class JoyaSpinFrgCallView extends RelativeLayout {

    public static boolean debugMode;

    public View backgroundView, spinButton;
    public TextView nicknameText, hintText;
    public RelativeLayout cardLayout;
    public JoyaGenderAgeView genderAgeView;
    public ImageView coverImage, avatarImage;
    public JyAliyunRenderView videoView;
    /**
     * Set to true when startSpinFlip begins and back to false when the flip-in animator ends or is
     * cancelled; getIsAnimationIng reads it.
     */
    public boolean isAnimating = false;
    /**
     * Pixel width passed to resizeImageUrl for the avatar: the screen width minus 30dp, divided by
     * GRID_NUM.
     */
    public int itemWidth;
    /**
     * Written by bindSpin and stopPlayback and read by resetToAvatar and showStaticCover; volatile
     * makes a write on one thread visible to a read on another.
     */
    public volatile boolean stopped = false;

    public JoyaSpinFrgCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaSpinFrgCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates with attach set to true, so the lookups below search this view's own children;
     * every other method uses these fields, so this must run first. For example, a 1080px screen
     * with 30dp as 90px and a GRID_NUM of 2 gives itemWidth (1080 - 90) / 2 = 495.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.joya_spin_frg_call_view, this, true);

        backgroundView = findViewById(R.id.spin_bg);
        spinButton = findViewById(R.id.spin_call_btn);
        nicknameText = findViewById(R.id.spin_nickname);
        genderAgeView = findViewById(R.id.spin_gender_age);
        hintText = findViewById(R.id.spin_hint);
        cardLayout = findViewById(R.id.spin_card);
        coverImage = findViewById(R.id.spin_cover);
        videoView = findViewById(R.id.spin_video);
        avatarImage = findViewById(R.id.spin_avatar);
        itemWidth = (JoyaApp.screenWidth - JoyaUtils.dpToPx(getContext(), 30)) / JoyaUserShow.GRID_NUM;

        JoyaImageLoadUtil.loadGif(getContext(), coverImage, R.mipmap.joya_spin_cover);
        applyCameraDistance();
    }

    public boolean getIsAnimationIng() {
        return isAnimating;
    }

    /**
     * Setting alpha to 1 on show makes the background fully opaque even if its alpha was changed
     * earlier, because alpha is kept apart from visibility.
     */
    public void setClickBgVisibility(int visibility) {
        backgroundView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            backgroundView.setAlpha(1.0f);
        }
    }

    /**
     * Clears stopped first so the player callbacks registered below take effect again. Without
     * video it shows the no-video hint and returns before the player is set up and before the
     * click listeners are attached, so those views keep any listeners from an earlier bind.
     */
    public void bindSpin(final JoyaUserSpin spin, boolean showVideo) {
        stopped = false;
        hintText.setVisibility(INVISIBLE);
        nicknameText.setText(spin.getNickName());
        genderAgeView.setGenderAndAge(spin.getGender(), spin.getAge());

        String thumbUrl = JoyaUtils.resizeImageUrl(spin.getAvatar(), itemWidth);
        JoyaImageLoadUtil.loadUrlDefault(getContext(), thumbUrl, avatarImage);

        if (!showVideo) {
            hintText.setVisibility(VISIBLE);
            hintText.setText(R.string.joya_spin_no_video);
            return;
        }


        // The animated cover is a placeholder until the prepared callback fades it out in
        // resetToAvatar.
        coverImage.setVisibility(VISIBLE);
        videoView.init(getContext());
        videoView.setLoop(false);
        videoView.setAutoPlay(true);
        videoView.setLoop(false);
        videoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        videoView.enableHardwareDecoder(true);
        // On an error, showStaticCover(true) also hides the cover, and the player is then stopped.
        videoView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                showStaticCover(true);
                videoView.stop();
            }
        });
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            private void finishPrepared() {
                resetToAvatar();
                videoView.start();
            }

            @Override
            public void onPrepared() {
                // Posting runs the view changes and start() on the thread that owns this view's
                // message queue instead of inside the player callback.
                videoView.post(() -> finishPrepared());
            }
        });
        // On completion, showStaticCover(false) leaves the cover's visibility unchanged while the
        // avatar and end hint return.
        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                showStaticCover(false);
                videoView.stop();
            }
        });

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(spin.getVideoUrl());
        videoView.setDataSource(urlSource);
        videoView.setSurfaceType(JyAliyunRenderView.SurfaceType.SURFACE_VIEW);
        videoView.setMute(true);
        // Preparation starts 1500 ms after binding; the prepared callback then starts playback.
        videoView.postDelayed(this::startVideoPlayback, 1500);

        // The call button and the click_bg area both go through checkBalanceAndSpin, which ignores
        // taps while the button is hidden.
        spinButton.setOnClickListener((View view) -> {
            onSpinButtonClick(spin, view);
        });

        this.findViewById(R.id.click_bg).setOnClickListener((View view) -> {
            onSpinAreaClick(spin, view);
        });
    }

    /**
     * The card is made visible before binding so the flip-in animator can reveal it. On end or
     * cancel, the background's Y rotation is reset to 0 so the next flip starts from an upright
     * face.
     */
    public void startSpinFlip(final JoyaUserSpin spin, boolean showVideo) {
        isAnimating = true;
        cardLayout.setVisibility(VISIBLE);
        bindSpin(spin, showVideo);
        AnimatorSet flipOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.joya_spin_flip_out);
        AnimatorSet flipInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.joya_spin_flip_in);
        flipInAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                avatarImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                backgroundView.setRotationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                backgroundView.setRotationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipOutAnim.setTarget(backgroundView);
        flipInAnim.setTarget(cardLayout);
        flipOutAnim.start();
        flipInAnim.start();
    }

    /**
     * Called after preparation and returns at once when stopped. One fade-out Animation is shared
     * by the cover and the avatar, and its end listener sets both alphas back to 1.
     */
    public final void resetToAvatar() {
        if (stopped) {
            return;
        }
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coverImage.setAlpha(1f);
                avatarImage.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
        coverImage.setAnimation(fadeOutAnimation);
        avatarImage.setAnimation(fadeOutAnimation);
        spinButton.setAnimation(fadeInAnimation);
        spinButton.setVisibility(VISIBLE);
        coverImage.setVisibility(INVISIBLE);
        avatarImage.setVisibility(INVISIBLE);
    }

    /**
     * Switches the hint to the end text and fades the button out, setting its alpha back to 1 when
     * the fade ends. The cover is hidden only when showText is true, which is the error path.
     */
    public final void showStaticCover(boolean showText) {
        if (stopped) {
            return;
        }

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                spinButton.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hintText.setAnimation(fadeInAnimation);
        avatarImage.setAnimation(fadeInAnimation);
        spinButton.setAnimation(fadeOutAnimation);
        spinButton.setVisibility(INVISIBLE);
        hintText.setVisibility(VISIBLE);
        hintText.setText(R.string.joya_spin_video_end);
        avatarImage.setVisibility(VISIBLE);
        if (showText) {
            coverImage.setAnimation(fadeOutAnimation);
            coverImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * The distance scales with density: at density 3 it is 3 × 8000 = 24000.
     */
    public final void applyCameraDistance() {
        // a large camera distance keeps the Y-axis flip from clipping
        float depth = getResources().getDisplayMetrics().density * 8000;
        backgroundView.setCameraDistance(depth);
        cardLayout.setCameraDistance(depth);
    }

    private void onSpinButtonClick(JoyaUserSpin spin, View view) {
        checkBalanceAndSpin(spin);
    }

    private void onSpinAreaClick(JoyaUserSpin spin, View view) {
        checkBalanceAndSpin(spin);
    }

    /**
     * The button's visibility is the gate: a tap is ignored unless the button is visible, and the
     * button is hidden before the call dialog opens, so further taps do nothing until it is shown
     * again. A balance below 60 gives two 200 ms pulses (the pattern alternates 200 ms off and 200
     * ms on, and -1 means no repeat) and opens the recharge dialog. The dialog call casts the
     * context to Activity, so this view must be hosted by an Activity.
     */
    public final void checkBalanceAndSpin(JoyaUserSpin spin) {
        if (spinButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // not enough balance: vibrate and offer a recharge
        if (UserSession.getInstance().getUserInfo().getBalance() < 60L) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{200, 200, 200, 200}, -1);
            RechargeDialog.showIfAlive((Activity) getContext(), null);
        } else {
            spinButton.setVisibility(INVISIBLE);
            VideoCallDialog.show(getContext(), spin);
        }
    }

    /**
     * Sets stopped before stopping the player so that callbacks arriving later show no faces, then
     * hides every face, including the background.
     */
    public void stopPlayback() {
        stopped = true;
        videoView.stop();
        spinButton.setVisibility(INVISIBLE);
        hintText.setVisibility(INVISIBLE);
        coverImage.setVisibility(INVISIBLE);
        cardLayout.setVisibility(INVISIBLE);
        setClickBgVisibility(INVISIBLE);
    }

    private void startVideoPlayback() {
        videoView.prepare();
    }
}
