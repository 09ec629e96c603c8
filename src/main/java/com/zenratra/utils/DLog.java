package com.zenratra.utils;

import android.util.Log;

/**
 * The SDKs' shared log: errors always print; debug lines are off.
 */
public final class DLog {

    private static final String TAG = "ZenratraSDK";

    /**
     * Private with no setter, so it stays false and d and fc print nothing.
     */
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Joins the parts with a space; null parts are skipped.
     */
    public static void d(String... parts) {
        if (!debug) return;
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A skipped null adds no space: d("a", null, "b") logs "a b".
            if (part == null) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        // The text gives the class and message, and the stack trace is logged as well.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    /**
     * Flow checkpoints of the ad config load.
     */
    public static void fc(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }
}
