/*
 * Runs the media side of a one-to-one call: it puts empty SurfaceViews into the caller's
 * containers for local and remote video, and tracks one channel at a time through the volatile
 * channelId and token. joinChannel with a token posts onCallRinging and then, a second later,
 * onRemoteUserJoined and onCallStarted. It also starts two watches that each end the call: a timer
 * read from the token's expiry, and a daemon thread that asks ImHub once a second who is in the
 * channel. leaveChannel clears channelId and every pending handler message, which stops both
 * watches and any report still queued. All listener calls run on the main looper and are dropped
 * while no listener is set.
 */
package app.call.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.torrorio.joya.base.JoyaApp;

import io.rong.imlib.ImHub;

import java.io.IOException;

/**
 * The call's media side: the local camera preview, the channel a call runs in and the remote
 * video. The code names no RTC engine class, so the media is a plain stand-in kept inside this
 * class: no camera, codec or media server is driven. Video views are empty SurfaceViews put in
 * the given containers, and a channel is joined locally with the token the backend gave. A join
 * reports {@link CallListener#onCallRinging()} (joined, waiting for the peer), then the peer, whose
 * acceptance came through signalling, as joined ({@link CallListener#onRemoteUserJoined(int)} with
 * {@link #PEER_UID}) and {@link CallListener#onCallStarted()}; a join without a token reports
 * {@link CallListener#onCallFailed()}. While in the channel it asks the backend stand-in's hub
 * (/hub/rtc/users) once a second who is in it, and reports {@link CallListener#onCallEnded()} once
 * the peer has left, as the media service reports a peer going offline; it reports the same when
 * the token (its fourth '-' part is its expiry in epoch ms) runs out before a renewed one came.
 * Callbacks arrive on the main thread.
 */
public final class VideoCallHelper {

    /**
     * The id the stand-in gives the one peer of a channel.
     */
    public static final int PEER_UID = 1;

    /**
     * Told what happens to the call's channel.
     */
    public interface CallListener {
        /**
         * Called on the main thread one second after a join with a token, right after
         * onRemoteUserJoined, unless the channel was left or changed in that second.
         */
        void onCallStarted();

        /**
         * Reported with PEER_UID only.
         */
        void onRemoteUserJoined(int uid);

        /**
         * Reported by the token-expiry timer or by the peer watcher, and only while channelId
         * still names a channel.
         */
        void onCallEnded();

        void onCallDeclined();

        /**
         * Reported when joinChannel gets a null or empty token; channelId is cleared before it
         * arrives.
         */
        void onCallFailed();

        /**
         * First callback of a join with a token, posted before the delayed join report so it
         * always comes first.
         */
        void onCallRinging();

        void onCallReset();
    }

    /**
     * One eager instance shared by every screen, so the listener and containers set by one screen
     * stay until another replaces or releases them.
     */
    private static final VideoCallHelper INSTANCE = new VideoCallHelper();

    /**
     * Main-looper handler that delivers every callback and timer; leaveChannel empties its whole
     * queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallListener listener;
    /**
     * Set by initEngine and never cleared in this class, so isReady stays true for the process
     * even after release.
     */
    private boolean engineReady;
    private boolean previewing;
    private boolean frontCamera = true;
    /**
     * Container now holding the local SurfaceView; showLocal empties it when another container
     * takes over, and release empties it and drops it.
     */
    private FrameLayout localContainer;
    private FrameLayout remoteContainer;
    /**
     * Token and channel of the call in progress; channelId is null while in no channel.
     */
    private volatile String token;
    /**
     * Read by the watcher thread on each loop turn, which is why the field is volatile.
     */
    private volatile Long channelId;
    /**
     * Kept as one Runnable instance so expireWith can cancel the earlier timer with
     * removeCallbacks before it sets a new one.
     */
    private final Runnable tokenExpired = () -> {
        if (channelId != null && listener != null) {
            listener.onCallEnded();
        }
    };

    public static VideoCallHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True once the engine was created, after the signalling login or a first call set-up.
     */
    public boolean isReady() {
        return engineReady;
    }

    /**
     * Entry point after the signalling login; it only marks the engine ready.
     */
    public void onRtmLoginSuccess() {
        initEngine();
    }

    public void initEngine() {
        engineReady = true;
    }

    /**
     * Creates the engine if needed and turns video on for the next call.
     */
    public void prepare() {
        initEngine();
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    /**
     * setupLocalVideo, setupLocalView, setupVideoView, attachView and attachPreview all do the
     * same as showLocal; none of them starts the preview.
     */
    public void setupLocalVideo(Context context, FrameLayout container) {
        showLocal(context, container);
    }

    public void setupLocalView(Context context, FrameLayout container) {
        showLocal(context, container);
    }

    public void setupVideoView(Context context, FrameLayout container) {
        showLocal(context, container);
    }

    public void attachView(Context context, FrameLayout container) {
        showLocal(context, container);
    }

    public void attachPreview(Context context, FrameLayout container) {
        showLocal(context, container);
    }

    /**
     * Shows the local video in the container and starts the preview.
     */
    public void startPreview(Context context, FrameLayout container) {
        showLocal(context, container);
        startPreview();
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Sends the call's sound to the loudspeaker.
     */
    public void setupAudioRoute() {
        // Reads the audio service through the application context, so this works without an
        // activity; the setting stays in force after the call, as nothing here turns it off.
        AudioManager audioManager = (AudioManager) JoyaApp.appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Joins the call's channel with the backend's token as selfUid; see the class comment for the
     * callbacks.
     */
    public void joinChannel(String token, Long channelId, Long selfUid) {
        // Both fields are stored before the token check, so the watcher and timers see the new
        // channel as soon as they start.
        this.token = token;
        this.channelId = channelId;
        if (TextUtils.isEmpty(token)) {
            // Clearing channelId makes tokenExpired and any watcher treat the helper as being in
            // no channel.
            this.channelId = null;
            post(() -> listener.onCallFailed());
            return;
        }
        post(() -> listener.onCallRinging());
        expireWith(token);
        watchPeer(channelId, selfUid);
        // The one-second report checks that the same channel is still joined; for example, a
        // second joinChannel for channel 9 within that second makes a pending report for channel 5
        // drop itself.
        handler.postDelayed(() -> {
            if (this.channelId != null && this.channelId.equals(channelId) && listener != null) {
                listener.onRemoteUserJoined(PEER_UID);
                listener.onCallStarted();
            }
        }, 1000);
    }

    /**
     * Joins a channel with no peer, so the local preview runs as in a call; nothing is reported.
     */
    public void joinChannel() {
        // A non-null channelId of 0 lets renewToken accept tokens; no watcher, expiry timer or
        // callback is started.
        channelId = 0L;
    }

    /**
     * Takes the renewed token for the channel in progress.
     */
    public void renewToken(String token) {
        // A renewal outside a channel, or with an empty token, is ignored and leaves the current
        // timer in place.
        if (channelId != null && !TextUtils.isEmpty(token)) {
            this.token = token;
            // Restarts the expiry timer from the new token's fourth part, so the old deadline no
            // longer ends the call.
            expireWith(token);
        }
    }

    /**
     * Shows the remote user's video in the container.
     */
    public void showRemoteView(Context context, FrameLayout container, int uid) {
        remoteContainer = container;
        // The view is tagged with the uid, and the container is not emptied first, so an earlier
        // remote view stays under the new one.
        SurfaceView view = new SurfaceView(context);
        view.setTag(uid);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Leaves the channel; nothing is reported, as the leaving side already knows.
     */
    public void leaveChannel() {
        // Clearing channelId first makes the watcher loop stop at its next check and makes a hub
        // answer that is already on its way report nothing.
        channelId = null;
        token = null;
        // Drops the pending ringing, join, failure and expiry messages for any channel, not only
        // the current one.
        handler.removeCallbacksAndMessages(null);
        if (remoteContainer != null) {
            remoteContainer.removeAllViews();
            remoteContainer = null;
        }
    }

    public void hangup() {
        leaveChannel();
    }

    /**
     * Ends a call that was never connected: leaves the channel and stops the preview.
     */
    public void endCall() {
        // Leaves the channel before it stops the preview; the local view stays in its container
        // until release.
        leaveChannel();
        stopPreview();
    }

    /**
     * Clears what an earlier call left, so a new one starts clean.
     */
    public void reset() {
        // Same as release: leaves the channel, stops the preview and empties the local container.
        release();
    }

    /**
     * Leaves the channel, stops the preview and takes the local video out of its container.
     */
    public void release() {
        endCall();
        if (localContainer != null) {
            localContainer.removeAllViews();
            localContainer = null;
        }
    }

    private void showLocal(Context context, FrameLayout container) {
        // Empties the earlier container when a new one takes over, so the local video never shows
        // in two places.
        if (localContainer != null && localContainer != container) {
            localContainer.removeAllViews();
        }
        localContainer = container;
        // Clears the target container as well, so calling this again on the same container still
        // leaves one SurfaceView.
        container.removeAllViews();
        container.addView(new SurfaceView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Ends the call through the listener when the token expires, unless a renewed token comes first.
     */
    private void expireWith(String token) {
        handler.removeCallbacks(tokenExpired);
        // Expiry is read from the fourth '-' part in epoch ms. For example, a value 60000 more
        // than the current time ends the call a minute later, and a past value runs the end at
        // once. With fewer than four parts, or a non-digit fourth part, no timer is set, and the
        // timer cancelled above stays cancelled.
        String[] parts = token.split("-");
        if (parts.length > 3 && parts[3].matches("\\d+")) {
            handler.postDelayed(tokenExpired, Long.parseLong(parts[3]) - System.currentTimeMillis());
        }
    }

    /**
     * Asks the hub once a second, while in the channel, whether anyone but selfUid is in it, and
     * reports the call ended once no one is; a refused or failed ask is asked again.
     */
    private void watchPeer(Long channel, Long selfUid) {
        // Each join starts its own thread, which is bound to the channel it was given; it ends
        // once channelId no longer equals that channel.
        Thread watcher = new Thread(() -> {
            // The check comes before the one-second sleep, so after leaving the thread may still
            // make one last ask, and its result is then ignored.
            while (channel.equals(channelId)) {
                try {
                    Thread.sleep(1000);
                    boolean peerIn = false;
                    // Reads the token field on each ask, so a token renewed with renewToken is
                    // used from the next ask on.
                    for (JsonElement uid : ImHub.call("X-Rtc-Token", "GET", "/hub/rtc/users?channelId=" + channel, token, null).getAsJsonArray()) {
                        // Any uid other than selfUid marks the peer as present; for example, with
                        // selfUid 7, [7, 9] gives true, while [7] and [] give false, and that ends
                        // the call.
                        peerIn |= uid.getAsLong() != selfUid;
                    }
                    if (!peerIn) {
                        // Posted to the main thread and checked again against channelId there,
                        // because the channel may have been left while the ask was in flight.
                        post(() -> {
                            if (channel.equals(channelId)) {
                                listener.onCallEnded();
                            }
                        });
                        // Stops after one report, so onCallEnded is sent at most once for each
                        // watch.
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the watch quietly, with no report.
                    return;
                } catch (IOException | RuntimeException e) {
                    // asked again
                }
            }
        }, "rtc-watch");
        // Daemon, so a watcher still sleeping never keeps the process alive.
        watcher.setDaemon(true);
        watcher.start();
    }

    private void post(Runnable callback) {
        // The listener is checked when the message runs, not when it is posted, so a listener
        // removed in the meantime receives nothing.
        handler.post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
