// Part of the RongCloud IMLib and Agora RTM stand-ins (and of the call media stand-in inside
// app.call.media.VideoCallHelper): the HTTP calls to the backend stand-in's hub.
package io.rong.imlib;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.AppConfig;

/**
 * One JSON call to {@code BASE_URL + path} with the IM token in X-Im-Token (the signalling token
 * in X-Rtm-Token for RTM, the media token in X-Rtc-Token for the call's media). The answer is the
 * envelope {"code","msg","data"}; a code other than 0 is thrown as {@link Refused}.
 */
public final class ImHub {
    public static final Gson GSON = new Gson();

    /** The hub answered with a code other than 0. */
    public static final class Refused extends IOException {
        public final int code;

        Refused(int code, String msg) {
            super(code + ": " + msg);
            this.code = code;
        }
    }

    private ImHub() {
    }

    static JsonElement call(String method, String path, String token, Object body) throws IOException {
        return call("X-Im-Token", method, path, token, body);
    }

    public static JsonElement call(String tokenHeader, String method, String path, String token, Object body)
            throws IOException {
        String base = AppConfig.BASE_URL;
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty(tokenHeader, token == null ? "" : token);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write((body == null ? "{}" : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
                }
            }
            String text;
            try (InputStream in = conn.getInputStream()) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            int code = envelope.get("code").getAsInt();
            if (code != 0) {
                throw new Refused(code, envelope.has("msg") ? envelope.get("msg").getAsString() : "");
            }
            return envelope.get("data");
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
