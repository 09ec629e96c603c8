package com.zenratra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The process-wide key/value cache of the SDKs, kept across restarts in one preferences file.
 * Every value is stored as text, so a key may be read with any getter; an absent or unparseable
 * value gives null for strings, -1 for {@link #getInt(String)} and the given default otherwise.
 */
public class CacheUtils {

    private final SharedPreferences prefs;

    private CacheUtils(Context context) {
        // Uses the application context, so the cache never holds an activity.
        prefs = context.getApplicationContext().getSharedPreferences("zenratra_cache", Context.MODE_PRIVATE);
    }

    /**
     * Every instance of a process reads and writes the same preferences.
     */
    public static CacheUtils get(Context context) {
        // Returns a new wrapper on each call. This is cheap because the system returns one
        // SharedPreferences per file name in a process.
        return new CacheUtils(context);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a read right afterwards already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        try {
            // parseInt(null) also throws NumberFormatException, so an absent key gives def.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public long getLong(String key) {
        // An absent key gives 0 here, unlike getInt, which gives -1.
        return getLong(key, 0);
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key);
        // Any stored text other than true, in any case, reads as false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }
}
