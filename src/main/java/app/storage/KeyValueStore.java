/*
 * Static wrappers over MMKV's default instance for ints, longs, strings and a JSON-encoded auth
 * token. Missing ints and longs read as 0 and missing strings as null. A daily spin limit for
 * non-VIP users lives in a separate "SpinCount" instance keyed by the current date.
 */
package app.storage;

import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.tencent.mmkv.MMKV;

import app.core.JsonUtil;
import app.core.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class KeyValueStore {

    public static int readInt(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.getInt(key, 0);
    }

    public static void writeInt(String key, int i) {
        MMKV kv = MMKV.defaultMMKV();
        kv.putInt(key, i);
    }

    public static long readLong(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.getLong(key, 0L);
    }

    public static void writeLong(String key, long value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.putLong(key, value);
    }

    public static String readString(String k) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.getString(k, null);
    }

    public static void writeString(String k, String v) {
        MMKV kv = MMKV.defaultMMKV();
        kv.putString(k, v);
    }

    public static void saveAuthToken(JoyaAuthToken token) {
        writeString("joya-auth-token-key", JsonUtil.getInstance().toJson(token));
    }

    public static JoyaAuthToken getAuthToken() {
        String info = readString("joya-auth-token-key");
        return JsonUtil.getInstance().fromJson(info, JoyaAuthToken.class);
    }

    public static void clearAuthToken() {
        MMKV.defaultMMKV().remove("joya-auth-token-key");
    }

    /**
     * Removes every value of the default store, the auth token included.
     */
    public static void clear() {
        MMKV.defaultMMKV().clearAll();
    }

    public static void incrementSpinCount() {
        // VIP users are not counted, which matches canSpin always allowing them.
        if (UserSession.getInstance().isVip()) return;
        MMKV kv = MMKV.mmkvWithID("SpinCount");
        // The key is the device's local date in yyyy/MM/dd with US digits, so each new day starts
        // from a count of 0.
        String k = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        kv.putInt(k, kv.getInt(k, 0) + 1);
    }

    public static boolean canSpin() {
        boolean isVip = UserSession.getInstance().isVip();
        if (isVip) return true;
        MMKV kv = MMKV.mmkvWithID("SpinCount");
        String k = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        // Allows 20 spins per day: after the 20th increment the count is 20, and 20 < 20 is false.
        return kv.getInt(k, 0) < 20;
    }

    // no spins counted today: drop the counts of earlier days
    public static void resetSpinCount() {
        MMKV kv = MMKV.mmkvWithID("SpinCount");
        String k = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        int value = kv.getInt(k, 0);
        // If today already has spins, the keys of earlier days stay until a call comes on a day
        // with none yet.
        if (value == 0) {
            kv.clearAll();
        }
    }
}
