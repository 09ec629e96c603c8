package com.torronex.adboost;

/**
 * Settings of the self-promotion.
 */
public class SelfConstant {
    /**
     * Gates both the push and the option push.
     */
    public static boolean pushEnable = true;
    public static boolean hasPushInterstitial;
    public static boolean hasDataAgent;
    public static boolean showCoins = true;
    /** Coins per reward point of a task. */
    public static float exchange = 1;
    public static String currencyUnit = "Coins";
}
