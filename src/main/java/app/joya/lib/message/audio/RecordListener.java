/*
 * Defines the callbacks AudioRecorder makes for one recording. One that reaches stopRecord
 * unmarked gets onRecordShowDialog, onRecordStart, onTimeChanged(0) and then one each second,
 * onRecordLoading, and finally onRecordFinished. One that is marked when it ends, or that fails to
 * start, ends in onRecordDismiss instead. onRecordCancel and onRecordResume alternate as a cancel
 * is marked and withdrawn.
 */
package app.joya.lib.message.audio;

import android.net.Uri;

/**
 * Told the steps of a voice recording made by {@link AudioRecorder}, on the main thread.
 */
public interface RecordListener {

    /**
     * A recording is about to start: the recording popup should show.
     */
    void onRecordShowDialog();

    void onRecordStart();

    /**
     * Seconds recorded so far, once a second.
     */
    void onTimeChanged(int timeInSeconds);

    /**
     * Seconds left before the length limit ends the recording, once a second during the last ten.
     */
    void onCountdown(int countdown);

    /**
     * The same seconds left, to show as a countdown while the recording is not about to be
     * cancelled; one second or less means the limit is reached.
     */
    void onDurationCheck(int duration);

    /**
     * The recording will be thrown away if it ends now.
     */
    void onRecordCancel();

    /**
     * A pending cancel was withdrawn; recording goes on.
     */
    void onRecordResume();

    /**
     * The recording stopped and its file is being closed.
     */
    void onRecordLoading();

    /**
     * The recording ended: audioPath is its file, or null when it was too short to keep.
     */
    void onRecordFinished(Uri audioPath, int duration);

    /**
     * The recording was thrown away: the popup should close.
     */
    void onRecordDismiss();
}
