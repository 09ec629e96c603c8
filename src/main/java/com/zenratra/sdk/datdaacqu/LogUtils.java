package com.zenratra.sdk.datdaacqu;

import android.util.Log;

/**
 * The event SDK's log. Debug lines print only while the log switch is on; errors always print.
 */
public final class LogUtils {

    private static final String TAG = "YFDataAgent";

    private static boolean debug;

    /**
     * Off until setDebug(true); debug lines written before that are lost.
     */
    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) {
        // A null message prints as the text null.
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Accepts null, as catch blocks pass e.getMessage().
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
