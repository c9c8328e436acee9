/*
 * Repeat-send control for gifts. Each onGiftReceived either shows the view with a count of 1 or
 * raises the count. It then starts a new 20-second animator that drains the progress ring from 100
 * to 0. When the ring empties, the view hides itself and calls the listener's onFinished. Tapping
 * the button resends currentGift through the listener. The listener's isPaused gates every
 * progress update.
 */
package com.torrorio.joya.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrorio.joya.base.model.gift.JoyaGiftResource;

import app.joya.R;

public class JoyaSendGiftContinueView extends ConstraintLayout {

    public OnGiftContinueListener listener;
    public JoyaGiftResource currentGift;
    public JoyaProgressBar progressBar;
    public TextView countText;
    public ValueAnimator animator;
    public int giftCount;

    public JoyaSendGiftContinueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaSendGiftContinueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_gift_continue_layout, this, true);
        initViews();
    }

    public final void initViews() {
        countText = findViewById(R.id.count);
        progressBar = findViewById(R.id.pb);
        progressBar.setmMaxPercent(100);
        findViewById(R.id.btn).setOnClickListener(this::onContinueClick);
    }

    /**
     * 礼物连发点击事件
     *
     * @param view
     */
    private void onContinueClick(View view) {
        if (listener != null) {
            listener.onGiftSend(currentGift);
        }
    }

    /**
     * 计时动画
     *
     * @param gift
     */
    public synchronized void onGiftReceived(JoyaGiftResource gift) {
        currentGift = gift;
        // INVISIBLE marks the idle state, and only that state resets the count to 1. Otherwise the
        // count is raised and any running animator is cancelled, so each gift restarts the full
        // 20-second window.
        if (getVisibility() == INVISIBLE) {
            giftCount = 1;
            countText.setText(String.valueOf(giftCount));
            setVisibility(VISIBLE);
        } else {
            countText.setText(String.valueOf(++giftCount));
            if (animator != null && animator.isStarted()) {
                animator.cancel();
            }
        }

        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(20000);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Frames that arrive with no listener set, or while the listener reports paused,
                // are ignored. The ring and the hide step react only to frames seen outside those
                // cases.
                if (listener != null && !listener.isPaused()) {
                    // The animator counts up but the ring counts down. Example: an animated value
                    // of 37 shows 63%.
                    int progress = 100 - (int) animator.getAnimatedValue();
                    progressBar.setmCurrentPercent(progress);
                    // The progress is below 1 only when the animated value reaches 100, which is
                    // the final frame.
                    if (progress < 1) {
                        setVisibility(INVISIBLE);
                        // Clearing the field means the next gift finds no animator to cancel.
                        JoyaSendGiftContinueView.this.animator = null;
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the listener used for button clicks, the pause check and the finish callback.
     */
    public void setFilter(OnGiftContinueListener listener) {
        this.listener = listener;
    }

    public interface OnGiftContinueListener {
        void onGiftSend(JoyaGiftResource gift);

        void onFinished();

        boolean isPaused();
    }
}
