/* Stand-in for Umeng's game analytics: records init and each level start, finish and fail in the log. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i("UMGameAgent", "init");
    }

    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMGameAgent", "failLevel " + level);
    }
}
