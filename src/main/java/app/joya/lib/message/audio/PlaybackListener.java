/*
 * Defines the callbacks AudioPlayer makes for one clip: onStart if it begins playing, any number
 * of onProgress calls, then exactly one of onCompletion, onStop or onError. All of them are
 * invoked while AudioPlayer holds its lock.
 */
package app.joya.lib.message.audio;

import android.net.Uri;

/**
 * Told what happens to a clip played by {@link AudioPlayer}. onStart and onCompletion come on the
 * main thread, onStop on the thread that stopped playback, onProgress on the player's timer
 * thread.
 */
public interface PlaybackListener {

    void onStart(Uri uri);

    /**
     * Called about five times a second while {@link #isPlaying()} is true; times are in ms.
     */
    void onProgress(Uri uri, int duration, int position);

    /**
     * The clip played to its end.
     */
    void onCompletion(Uri uri);

    /**
     * Playback was stopped before the end, or replaced by another clip.
     */
    void onStop(Uri uri);

    /**
     * Whether the listener still wants progress reports.
     */
    boolean isPlaying();

    /**
     * The clip could not be opened or played.
     */
    void onError();
}
