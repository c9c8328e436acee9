/*
 * Encodes the device id from JoyaUtils.getAndroidId as URL-safe Base64 without padding for
 * display.
 */
package app.device;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.joya.ui.JoyaUtils;

/**
 * Encodes the device id sent to the server (the "X-DeviceId" header, JoyaUtils.getAndroidId) for
 * display on the about screen.
 */
public final class DeviceIdEncoder {
    private DeviceIdEncoder() {
    }

    /**
     * URL-safe Base64 of the device id without padding, e.g. "abc" gives "YWJj". Callers append
     * the padding and map the alphabet back to standard Base64.
     */
    public static String encode(Context context) {
        // The id's UTF-8 bytes are encoded; the context parameter is not read.
        byte[] bytes = JoyaUtils.getAndroidId().getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps a long id on one line, and URL_SAFE uses '-' and '_' in place of '+' and
        // '/'.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
