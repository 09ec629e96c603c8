package com.torronex.nads.ad.ironsource;

import android.app.Activity;

/**
 * Wrapper of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out), so nothing calls it.
 */
public class IronSourceSDK {

    public static boolean ironSourceInitialized;

    public static void initAd() {
        // Only sets the flag. No network is started.
        ironSourceInitialized = true;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
