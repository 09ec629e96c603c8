package com.torronex.nads.ad.toutiao;


/**
 * Wrapper of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out), so nothing calls it.
 */
public class TouTiaoSDK {

    /**
     * Empty, so calling it starts no network.
     */
    public static void initAd() {
    }
}
