// Stand-in for Tencent's com.tencent.mmkv.MMKV (native key-value store): each instance is a
// SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run once before any instance is used; returns the root directory. */
    public static String initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The default instance. */
    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /** The instance with this id. */
    public static MMKV mmkvWithID(String mmapId) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(mmapId, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        // apply() makes the value readable at once, but the file is written later. MMKV writes to
        // its memory-mapped file right away.
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /** Removes every key of this instance. */
    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
