/*
 * Keeps a single MediaPlayer alive through the shared instance, and every state change runs under
 * its lock. A play call stops any current clip, then builds and prepares a new player
 * asynchronously. The prepared, completion and error callbacks act only while their player is
 * still the current one, so late events from a replaced player are dropped. Each clip ends in
 * exactly one of onStop, onCompletion or onError, after release has cleared the state.
 */
package app.joya.lib.message.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays one voice clip at a time (chat voice messages, the profile voice intro) with a
 * MediaPlayer. Starting a clip stops the one playing; its listener is told onStop.
 */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mediaPlayer;
    private Uri uri;
    private PlaybackListener listener;
    private Timer progressTimer;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the clip and plays it once it is prepared. Failures are reported through onError.
     */
    public synchronized void play(Context context, Uri uri, PlaybackListener listener) {
        stop();
        this.uri = uri;
        this.listener = listener;
        MediaPlayer player = new MediaPlayer();
        // Set before prepareAsync so the callbacks below can compare their player against it.
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> onPrepared(mp, uri, listener));
        player.setOnCompletionListener(mp -> finish(mp, false));
        // finish returns true, which marks the error as handled, so MediaPlayer does not also call
        // the completion listener.
        player.setOnErrorListener((mp, what, extra) -> finish(mp, true));
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            // A failure here calls onError at once, on the caller's thread and inside the lock.
            finish(player, true);
        }
    }

    private synchronized void onPrepared(MediaPlayer mp, Uri uri, PlaybackListener listener) {
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        listener.onStart(uri);
        // A daemon timer, so it does not keep the process alive; the first report runs right away,
        // then one every 200 ms.
        progressTimer = new Timer("AudioPlayer", true);
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reportProgress(mp, uri, listener);
            }
        }, 0, 200);
    }

    private synchronized void reportProgress(MediaPlayer mp, Uri uri, PlaybackListener listener) {
        if (mp == mediaPlayer && mp.isPlaying() && listener.isPlaying()) {
            listener.onProgress(uri, mp.getDuration(), mp.getCurrentPosition());
        }
    }

    /**
     * Ends the clip of {@code mp} if it is still the current one and tells its listener.
     */
    private synchronized boolean finish(MediaPlayer mp, boolean failed) {
        if (mp != mediaPlayer) {
            return true;
        }
        // The uri and listener are saved first because release clears both fields.
        Uri finished = uri;
        PlaybackListener finishedListener = listener;
        release();
        if (failed) {
            finishedListener.onError();
        } else {
            finishedListener.onCompletion(finished);
        }
        return true;
    }

    /**
     * Stops the clip playing, if any, and tells its listener onStop.
     */
    public synchronized void stop() {
        if (mediaPlayer == null) {
            return;
        }
        Uri stopped = uri;
        PlaybackListener stoppedListener = listener;
        release();
        // By now mediaPlayer is null, so a play call made from inside onStop does not stop
        // anything again.
        stoppedListener.onStop(stopped);
    }

    /**
     * Stops the clip playing, as {@link #stop()} does, before a recording starts.
     */
    public void stopPlayback() {
        stop();
    }

    private void release() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        // Callers check that mediaPlayer is non-null first; release itself does not.
        mediaPlayer.release();
        mediaPlayer = null;
        uri = null;
        listener = null;
    }
}
