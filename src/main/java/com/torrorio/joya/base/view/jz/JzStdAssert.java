/*
 * Player view that passes five of the base player's state changes to one optional callback after
 * the base class has handled each. Callers register with setStateCallBack; each override calls
 * super first, so the view's own state and controls are already updated when the callback runs.
 */
package com.torrorio.joya.base.view.jz;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi player view that also tells a {@link StateCallBack} when it is prepared, plays, pauses,
 * completes or fails.
 */
public class JzStdAssert extends JzvdStd {

    /**
     * Player states; implement the ones wanted.
     */
    public interface StateCallBack {
        default void onPrepared() {
        }

        default void onPlaying() {
        }

        default void onPause() {
        }

        default void onComplete() {
        }

        default void onError() {
        }
    }

    /**
     * Only one callback is held; setting another replaces it, and null stops the notifications.
     */
    private StateCallBack stateCallBack;

    public JzStdAssert(Context context) {
        super(context);
    }

    public JzStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (stateCallBack != null) {
            stateCallBack.onPrepared();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateCallBack != null) {
            stateCallBack.onPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (stateCallBack != null) {
            stateCallBack.onPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateCallBack != null) {
            stateCallBack.onComplete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (stateCallBack != null) {
            stateCallBack.onError();
        }
    }
}
