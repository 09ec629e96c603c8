package com.torronex.adboost.listener;

/**
 * What a self ad tells its owner; every callback does nothing unless overridden.
 */
public class AdListener {

    /**
     * Override only the callbacks needed; the rest do nothing.
     */
    public void onAdLoaded() {
    }

    public void onAdError(String error) {
    }

    public void onAdClicked() {
    }

    public void onAdShow() {
    }

    public void onAdClosed() {
    }
}
