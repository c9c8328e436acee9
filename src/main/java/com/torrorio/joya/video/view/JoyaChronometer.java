/*
 * Keeps Chronometer's display but computes the count itself, from the base set on start and the
 * first stop time held in stoppedAt.
 */
package com.torrorio.joya.video.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Call timer: shows the time since it was started and reports it in whole seconds, the count
 * freezing when it is stopped.
 */
public class JoyaChronometer extends Chronometer {

    private long stoppedAt;

    public JoyaChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts from zero, starting now.
     */
    @Override
    public void start() {
        // The base is set to now, so both the display and getTimeCountJy start from zero; clearing
        // stoppedAt makes the count run again.
        setBase(SystemClock.elapsedRealtime());
        stoppedAt = 0;
        super.start();
    }

    @Override
    public void stop() {
        // Only the first stop is recorded, so repeated stops don't move the frozen count.
        if (stoppedAt == 0) {
            stoppedAt = SystemClock.elapsedRealtime();
        }
        super.stop();
    }

    public void startTimer() {
        start();
    }

    public void stopTimer() {
        stop();
    }

    /**
     * Whole seconds counted, up to the stop if it was stopped.
     */
    public long getTimeCountJy() {
        long end = stoppedAt == 0 ? SystemClock.elapsedRealtime() : stoppedAt;
        // For example, a base of 10000 ms and an end of 15400 ms give 5400 / 1000 = 5; the
        // fraction is dropped.
        return (end - getBase()) / 1000;
    }
}
