package com.torronex.nads.service;

/**
 * Has no state; every caller shares INSTANCE.
 */
public class AdMutexHelper {

    private static final AdMutexHelper INSTANCE = new AdMutexHelper();

    public static AdMutexHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the type may show beside a native: true unless banner and native exclude each other.
     */
    public boolean checkAdMutex(String type, String page) {
        // Negated: adsIsMutex reports a clash, and this method reports that showing is allowed.
        return !AdCtrlManager.getInstance().adsIsMutex("banner:native", type, page);
    }
}
