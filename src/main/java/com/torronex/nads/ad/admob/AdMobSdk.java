package com.torronex.nads.ad.admob;

import android.app.Activity;

/**
 * Wrapper of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out), so nothing calls it.
 */
public class AdMobSdk {

    /**
     * Empty, so calling it starts no network.
     */
    public static void initAd(Activity activity) {
    }
}
