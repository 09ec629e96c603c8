package com.torronex.ads;

import com.torronex.ads.model.AdBase;

/**
 * What the ads SDK tells the game about its ads; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdStartLoad(AdBase adBase) {
    }

    public void onAdLoadSucceeded(AdBase adBase) {
    }

    /**
     * errorMessage and e may be null. Chartboost load failures arrive with an error text and no
     * exception.
     */
    public void onAdError(AdBase adBase, String errorMessage, Exception e) {
    }

    public void onAdInit(AdBase adBase, String errorMessage) {
    }

    public void onAdNoFound(AdBase adBase) {
    }

    public void onAdView(AdBase adBase) {
    }

    public void onAdViewEnd(AdBase adBase) {
    }

    public void onAdShow(AdBase adBase) {
    }

    public void onAdClicked(AdBase adBase) {
    }

    public void onAdClosed(AdBase adBase) {
    }

    public void onRewarded(AdBase adBase) {
    }
}
