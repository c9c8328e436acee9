// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

/**
 * The app token and environment. The attribution listener is kept but never called: attribution
 * comes from Adjust's servers, which the stand-in does not reach.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * The level is only stored: this stub's logging ignores it, while the SDK logs by it.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }
}
