// Stand-in for Flurry's com.flurry.android.FlurryAgent: records events in the log only, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, eventId + " " + parameters);
    }

    /** A timed event lasts until endTimedEvent. */
    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, eventId + " " + parameters + (timed ? " (timed start)" : ""));
    }

    public static void endTimedEvent(String eventId) {
        Log.i(TAG, eventId + " (timed end)");
    }

    public static class Builder {
        private boolean logEnabled;

        /**
         * Here the flag is only echoed in build's log line, while in Flurry it turns the agent's
         * own logging on or off.
         */
        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "started with key " + apiKey + ", log " + logEnabled);
        }
    }
}
