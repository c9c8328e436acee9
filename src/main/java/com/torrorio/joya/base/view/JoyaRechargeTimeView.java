/*
 * Countdown text bound to a remaining-seconds value stored under "recharge_time_key". A stored -1
 * means no countdown, and the static recharge text is shown. 0 starts a fresh 3600-second run, and
 * a positive value resumes from that value. Each tick runs on the main thread: it formats the
 * remaining time, sets it as the text and posts it to AppState.rechargeState. Detaching clears the
 * subscription and sets a flag, so the next attach restarts from the stored value.
 */
package com.torrorio.joya.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.joya.R;
import app.storage.KeyValueStore;
import app.state.AppState;
import app.joya.ui.JoyaUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class JoyaRechargeTimeView extends AppCompatTextView {

    public final CompositeDisposable disposables = new CompositeDisposable();

    private boolean stoppedOnDetach;

    public JoyaRechargeTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaRechargeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startCountdown();
    }

    private void updateCountdown(long total, Long aLong) throws Exception {
        // Remaining time is the total minus the tick index. Example: with a total of 3600 and tick
        // 125, 3475 seconds are formatted.
        final String formatDuration = JoyaUtils.formatDuration(total - aLong);
        AppState.rechargeState.liveData().postValue(formatDuration);
        setText(formatDuration);
        // 1分钟更新一次存储
        if (aLong % 60 == 0) {
            KeyValueStore.writeLong("recharge_time_key", total - aLong);
        }
    }

    private void onCountdownFinished() throws Exception {
        // When the countdown runs out, the same reset as clearCountdown applies, leaving -1 in
        // storage.
        clearCountdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach) {
            stoppedOnDetach = false;
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the running interval but leaves the composite usable, so
        // onAttachedToWindow can add a new one.
        disposables.clear();
        stoppedOnDetach = true;
        super.onDetachedFromWindow();
    }

    public void startCountdown() {
        final long recharge_time_value = KeyValueStore.readLong("recharge_time_key");

        if (recharge_time_value == -1) {
            setText(R.string.string_recharge_time);
            return;
        }

        // A stored 0 starts a full hour, and that hour is written back so that later restarts
        // resume from it.
        final long maxDuration = recharge_time_value == 0 ? 3600 : recharge_time_value;
        if (recharge_time_value == 0) {
            KeyValueStore.writeLong("recharge_time_key", maxDuration);
        }

        // intervalRange(0, max + 1) emits 0 through max inclusive, with no initial delay. The
        // first tick shows the full duration and the last one shows zero. Completion then calls
        // onCountdownFinished.
        final Disposable disposable = Flowable.intervalRange(0, maxDuration + 1, 0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(id -> updateCountdown(maxDuration, id))
                .doOnComplete(this::onCountdownFinished).subscribe();
        disposables.add(disposable);
    }

    /**
     * Resets everything: empties the shared live value, restores the static text, stops ticking,
     * and stores -1 so that a later startCountdown shows only the static text.
     */
    public final void clearCountdown() {
        AppState.rechargeState.liveData().postValue("");
        setText(R.string.string_recharge_time);
        disposables.clear();
        KeyValueStore.writeLong("recharge_time_key", -1);
    }
}
