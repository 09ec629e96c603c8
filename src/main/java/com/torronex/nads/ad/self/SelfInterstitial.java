/*
 * Adapts the library's shared in-house interstitial to the interstitial adapter interface, as one
 * lazily created instance. The first loadAd fetches that shared object and attaches a listener.
 * Each loadAd then reports the start and requests an ad. The listener keeps the ready and loading
 * flags in step and forwards show, close, error, load and click events through adsListener. show
 * records the placement on the ad data and then displays it.
 */
package com.torronex.nads.ad.self;

import com.zenratra.utils.DLog;
import com.torronex.adboost.InterstitialAd;
import com.torronex.adboost.listener.AdListener;
import com.torronex.nads.ad.InterstitialAdAdapter;
import com.torronex.nads.model.AdsData;

public class SelfInterstitial extends InterstitialAdAdapter {

    private static SelfInterstitial instance;

    private InterstitialAd interstitialAd;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        adData.adId = getName();
    }

    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }

    @Override
    public void loadAd() {
        // onAdInit and the listener setup run only on the first call; later calls go straight to
        // the load request.
        if (interstitialAd == null) {
            adsListener.onAdInit(adData);
            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createAdListener());
        }
        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }
        adsListener.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdShow() {
                // Showing, closing and errors all clear both flags, so isReady stays false until
                // onAdLoaded fires again.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClosed() {
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdError(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdLoaded() {
                // This is the only callback that sets readiness, and it reports the success
                // through adsListener.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked() {
                SelfInterstitial.this.adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public void show(String placement) {
        try {
            // Nothing happens if loadAd was never called, because the ad object is still null
            // then.
            if (interstitialAd != null) {
                adData.page = placement;
                // A fresh load is requested on the shared object right before show is called on
                // it.
                interstitialAd.loadAd();
                interstitialAd.show(placement);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isReady(String placement) {
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }
}
