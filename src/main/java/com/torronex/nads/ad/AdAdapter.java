package com.torronex.nads.ad;

import com.torronex.nads.listener.AdsListener;
import com.torronex.nads.model.AdsData;

/**
 * One network's adapter for one ad type: it loads and shows ads and reports to its AdsListener.
 */
public abstract class AdAdapter {

    protected AdsData adData;
    /**
     * A do-nothing listener by default, so an adapter may report before setAdsListener is called.
     */
    protected AdsListener adsListener = new AdsListener();
    /** Public so a network's delegate (ChartBoostSdk) can mark the adapter loaded. */
    public boolean ready;
    protected boolean loading;
    protected String adId;

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public AdsData getAdData() {
        return adData;
    }

    public void setAdData(AdsData adData) {
        this.adData = adData;
    }

    /**
     * Loads the given slot.
     */
    public void loadAd(AdsData adData) {
        // A null argument keeps the current slot and loads it again.
        if (adData != null) this.adData = adData;
        loadAd();
    }

    public abstract void loadAd();

    public abstract boolean isReady();

    /**
     * Ignores adId by default. An adapter serving several placements can override this.
     */
    public boolean isReady(String adId) {
        return isReady();
    }

    public abstract String getName();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Clears both flags so the next load starts afresh.
     */
    public void reset() {
        ready = false;
        loading = false;
    }
}
