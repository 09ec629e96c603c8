package com.torronex.nads.ad.unity;


/**
 * Wrapper of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out), so nothing calls it.
 */
public class UnityAdSdk {

    /**
     * Both stay null until something assigns them.
     */
    public static String rewardedZoneID;
    public static String interstitialZoneID;
}
