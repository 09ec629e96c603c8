package com.torronex.nads.ad.facebook;

import android.view.View;

import com.torronex.nads.ad.BannerAdAdapter;

/**
 * Adapter of a network this app does not ship (LOAD_ADS_PLATFORM leaves it out), so none is made.
 */
public class FacebookBanner extends BannerAdAdapter {

    public void loadAdBanner() {
        // Same as loadAd, which does nothing, so isReady stays false and the view stays null.
        loadAd();
    }

    @Override
    public void loadAd() {
    }

    @Override
    public View getBannerView() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
