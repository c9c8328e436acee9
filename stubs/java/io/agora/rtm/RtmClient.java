// Stand-in for Agora RTM 1.4's io.agora.rtm.RtmClient: signalling through the backend stand-in's hub
// (/hub/rtm/*) instead of Agora's native service.
package io.agora.rtm;

import io.rong.imlib.ImHub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signalling client. login() checks the token with a first GET /hub/rtm/poll (events older
 * than 30 s are stale and dropped), then a background thread polls every second and hands each
 * event to the call manager or, for "message" events, to the client listener. Sends go to
 * POST /hub/rtm/send. All callbacks run on the main looper.
 */
public class RtmClient {
    /**
     * Every callback is posted here to the main looper, unlike the SDK, which calls its listeners
     * on its own thread.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String TAG = "RtmClient";
    private static final long STALE_MS = 30000;
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private volatile String token;
    private long lastEventId;
    private Thread poller;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /** A new client; appId is not needed to reach the hub. */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        // context and appId are ignored, so no app id is checked, unlike the SDK, whose
        // createInstance throws on an invalid one.
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Logs in as userId. Fails with 8 when already logged in, 5 when the hub refuses the token and
     * 9 (timeout) when the hub cannot be reached.
     */
    public void login(String rtmToken, String userId, ResultCallback<Void> callback) {
        worker.execute(() -> {
            if (token != null) {
                fail(callback, 8, "already logged in");
                return;
            }
            try {
                List<Event> events = poll(rtmToken, 0);
                long now = System.currentTimeMillis();
                for (Event e : events) {
                    lastEventId = Math.max(lastEventId, e.eventId);
                }
                token = rtmToken;
                poller = new Thread(this::pollLoop, "rtm-poll");
                poller.setDaemon(true);
                poller.start();
                MAIN.post(() -> listener.onConnectionStateChanged(3, 2));
                if (callback != null) {
                    MAIN.post(() -> callback.onSuccess(null));
                }
                for (Event e : events) {
                    if (e.time >= now - STALE_MS) {
                        dispatch(e);
                    }
                }
            } catch (ImHub.Refused e) {
                fail(callback, 5, e.getMessage());
            } catch (IOException | RuntimeException e) {
                fail(callback, 9, String.valueOf(e));
            }
        });
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            MAIN.post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    /** Stops polling; a later login may follow. */
    public void logout(ResultCallback<Void> callback) {
        worker.execute(() -> {
            boolean was = token != null;
            token = null;
            poller = null;
            if (was) {
                MAIN.post(() -> listener.onConnectionStateChanged(1, 8));
            }
            if (callback != null) {
                MAIN.post(() -> callback.onSuccess(null));
            }
        });
    }

    /** Frees the client: it stops polling and its worker ends once pending sends are done. */
    public void release() {
        token = null;
        poller = null;
        worker.shutdown();
    }

    /** Sends one event to peer; the answer is null on success, else the error. */
    ErrorInfo send(String to, String type, String channelId, String content) {
        String tok = token;
        if (tok == null) {
            return new ErrorInfo(4, "not logged in");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("to", to);
        body.put("type", type);
        body.put("channelId", channelId);
        body.put("content", content);
        try {
            ImHub.call("X-Rtm-Token", "POST", "/hub/rtm/send", tok, body);
            return null;
        } catch (ImHub.Refused e) {
            return new ErrorInfo(1, e.getMessage());
        } catch (IOException | RuntimeException e) {
            return new ErrorInfo(2, String.valueOf(e));
        }
    }

    private static List<Event> poll(String tok, long since) throws IOException {
        JsonElement data = ImHub.call("X-Rtm-Token", "GET", "/hub/rtm/poll?since=" + since, tok, null);
        if (data == null || data.isJsonNull()) {
            return Collections.emptyList();
        }
        return ImHub.GSON.fromJson(data, new TypeToken<List<Event>>() {
        }.getType());
    }

    private void pollLoop() {
        while (poller == Thread.currentThread()) {
            String tok = token;
            long pause = 1000;
            try {
                for (Event e : poll(tok, lastEventId)) {
                    if (e.eventId > lastEventId) {
                        lastEventId = e.eventId;
                        dispatch(e);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A failed poll is only logged and retried after 3 s; the connection state stays
                // connected, unlike the SDK, which reports reconnecting.
                Log.w(TAG, "poll failed", e);
                pause = 3000;
            }
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void dispatch(Event e) {
        if ("message".equals(e.type)) {
            MAIN.post(() -> listener.onMessageReceived(new RtmMessage(e.content), e.from));
        } else {
            callManager.onEvent(e.from, e.type, e.channelId, e.content);
        }
    }

    /** An event as the hub carries it. */
    static final class Event {
        long eventId;
        String from;
        String to;
        String type;
        String channelId;
        String content;
        long time;
    }
}
