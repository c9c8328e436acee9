/*
 * Runs one MediaRecorder at a time from the shared instance, built on the application context. A
 * main-thread Handler posts a one-second tick that counts whole seconds. The listener must be set
 * before startRecord, because every step calls it without a null check. A recording ends through
 * stopRecord, called by the caller or by the tick at the length limit, or through discard, which
 * deletes the file; cancelPending decides which path stopRecord takes.
 */
package app.joya.lib.message.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records voice messages into AAC files in the output directory, driven by the record button:
 * press starts ({@link #startRecord}), dragging off the button marks the recording for cancel
 * ({@link #pauseRecord}), dragging back withdraws that ({@link #cancelRecord}), and release ends
 * it ({@link #stopRecord}), keeping the file unless it was marked or lasted under a second.
 * The length limit ends a recording by itself. All callbacks run on the main thread.
 */
public class AudioRecorder {

    private static AudioRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private String outputDir;
    /**
     * In seconds; checked only on ticks, so the limit is reached on the tick where seconds equals
     * it.
     */
    private int maxDuration = 60;
    private RecordListener listener;
    private MediaRecorder recorder;
    private File file;
    /**
     * Counts whole ticks, so a recording released after 2.9 s reports 2.
     */
    private int seconds;
    private boolean cancelPending;

    private AudioRecorder(Context context) {
        outputDir = context.getCacheDir().getAbsolutePath();
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context.getApplicationContext());
        }
        return instance;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    /**
     * Longest recording in seconds.
     */
    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new recording; one already running is thrown away first.
     */
    public void startRecord() {
        if (recorder != null) {
            // The old recording is deleted without any listener call; the new recording's
            // onRecordShowDialog follows.
            discard();
        }
        listener.onRecordShowDialog();
        file = new File(outputDir, "voice_" + System.currentTimeMillis() + ".aac");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            file.delete();
            listener.onRecordDismiss();
            return;
        }
        recorder = mediaRecorder;
        seconds = 0;
        cancelPending = false;
        listener.onRecordStart();
        listener.onTimeChanged(0);
        // The first tick comes one second after start, so seconds stays 0 until then.
        handler.postDelayed(tick, 1000);
    }

    private void onTick() {
        seconds++;
        listener.onTimeChanged(seconds);
        int left = maxDuration - seconds;
        if (left <= 0) {
            // Clearing the mark first makes stopRecord keep the recording even if it was marked
            // for cancel when the limit was hit.
            cancelPending = false;
            stopRecord();
            return;
        }
        // With the default limit of 60, ticks at 50 through 59 report 10 down to 1, and the tick
        // at 60 stops the recording; onDurationCheck is skipped while a cancel is pending, but
        // onCountdown is not.
        if (left <= 10) {
            listener.onCountdown(left);
            if (!cancelPending) {
                listener.onDurationCheck(left);
            }
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * Marks the running recording to be thrown away when it ends.
     */
    public void pauseRecord() {
        if (recorder != null && !cancelPending) {
            cancelPending = true;
            listener.onRecordCancel();
        }
    }

    /**
     * Withdraws a pending cancel: the recording will be kept.
     */
    public void cancelRecord() {
        if (recorder != null && cancelPending) {
            cancelPending = false;
            listener.onRecordResume();
        }
    }

    /**
     * Ends the running recording: a marked one is thrown away, one under a second is reported
     * with a null path, any other with its file's Uri and length in seconds.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        if (cancelPending) {
            discard();
            listener.onRecordDismiss();
            return;
        }
        // The tick is removed first so that no onTimeChanged arrives after onRecordLoading.
        handler.removeCallbacks(tick);
        listener.onRecordLoading();
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        recorder.release();
        recorder = null;
        // Example: if the button is released before the first tick, seconds is 0, so the file is
        // deleted and onRecordFinished gets null and 0.
        if (!saved || seconds < 1) {
            file.delete();
            listener.onRecordFinished(null, 0);
        } else {
            listener.onRecordFinished(Uri.fromFile(file), seconds);
        }
    }

    private void discard() {
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // Stopping right after start throws; the file is deleted either way.
        }
        recorder.release();
        recorder = null;
        file.delete();
    }
}
