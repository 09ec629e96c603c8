package com.torronex.nads.ad.admob;

import android.util.Size;

/**
 * Wrapper of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out): the standard
 * banner size in dp.
 */
public class AdMobBanner {

    private static final AdMobBanner INSTANCE = new AdMobBanner();

    public static AdMobBanner getInstance() {
        return INSTANCE;
    }

    public Size getAdSize() {
        // 320×50 dp, the same for every AdSize class.
        return new Size(320, 50);
    }
}
