// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.OSSLog.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

/** The SDK's own log, on unless disabled. */
public class OSSLog {
    private static volatile boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d("OSS", message);
        }
    }
}
