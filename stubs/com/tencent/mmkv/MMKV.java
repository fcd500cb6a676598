// Stands in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV), whose native library can't
// load here: the values are kept in the app's SharedPreferences named "mmkv", written at once, so
// they last across restarts. As in MMKV, a number is read back under any number type.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final MMKV defaultInstance = new MMKV();

    // One store per process, as in MMKV: initialize() opens it for the app that runs.
    private static SharedPreferences prefs;

    private MMKV() {
    }

    /** Opens the store; returns the directory it keeps its data in. */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
        return app.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (prefs == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    private Object value(String key) {
        return prefs.getAll().get(key);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = value(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = value(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns nothing in this stub; the real MMKV's remove(key) returns the store itself, as a
     * SharedPreferences.Editor.
     */
    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
