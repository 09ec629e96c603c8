/*
 * Sorts the screen width in dp into one of three banner size units and keeps the density; the
 * defaults, density 1 and unit 320, hold until init runs.
 */
package com.torronex.ads.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's banner size class and density, set from the game's activity.
 */
public class AdSize {

    public enum Unit {ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728}

    public static float density = 1;
    public static Unit adSize = Unit.ADSIZE_UNIT_320;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
        float widthDp = metrics.widthPixels / density;
        // Example: 1080 px at density 2.625 is about 411 dp, giving ADSIZE_UNIT_320; 1600 px at
        // density 2 is 800 dp, giving ADSIZE_UNIT_728.
        adSize = widthDp >= 728 ? Unit.ADSIZE_UNIT_728 : widthDp >= 468 ? Unit.ADSIZE_UNIT_468 : Unit.ADSIZE_UNIT_320;
    }
}
