// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust: records sessions and events in the log
// only, sends nothing.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    /** Starts the SDK with the config; events are recorded from then on. */
    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started for " + adjustConfig.appToken + " (" + adjustConfig.environment + ")");
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null) {
            Log.i(TAG, "event " + event);
        }
    }

    public static void onResume() {
        Log.d(TAG, "session resumed");
    }

    public static void onPause() {
        Log.d(TAG, "session paused");
    }
}
