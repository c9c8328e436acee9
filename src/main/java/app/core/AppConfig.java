package app.core;

import android.content.Context;

import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.JoyaApp;

import app.ColorRes;

public final class AppConfig {
    /**
     * DEBUG fixes both the default base URL (the system property joya.baseUrl overrides it) and
     * Logger.enabled when the class loads. The privacy and terms URLs are built from BASE_URL.
     */
    public static final Boolean DEBUG = false;

    public static final String BASE_URL = System.getProperty("joya.baseUrl", DEBUG ? "http://test.app.example" : "https://api.app.example");
    public static final String PRIVACY_POLICY_URL = BASE_URL + "/chat/privacy-policy?app=JoyaLive";
    public static final String TERMS_URL = BASE_URL + "/chat/terms-conditions?app=JoyaLive";

    public static String appId = "YOUR_APP_ID";
    public static String pushSenderId = "YOUR_PUSH_SENDER_ID";

    /**
     * Always converts 120 dp through JoyaUtils.dpToPx. Callers cannot pick another size.
     */
    public static int dpToPx(Context context) {
        return JoyaUtils.dpToPx(context, 120);
    }

    public static int getAccentColor() {
        return JoyaApp.appContext.getResources().getColor(ColorRes.ACCENT);
    }
}
