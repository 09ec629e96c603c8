/*
 * Adapts the in-house native ad view to the native adapter interface, as one lazily created
 * instance. Each loadAd builds a new view on the application context and requests an ad, and
 * listener callbacks track readiness. bindView later puts that view into the inherited layout for
 * a page and asks it to show.
 */
package com.torronex.nads.ad.self;

import com.zenratra.core.plugin.AppStart;
import com.torronex.adboost.NativeAdView;
import com.torronex.adboost.listener.AdListener;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.nads.ad.NativeAdAdapter;
import com.torronex.nads.model.AdsData;

public class SelfNative extends NativeAdAdapter {

    private static SelfNative instance;

    private NativeAdView nativeAdView;

    private SelfNative() {
        adData = new AdsData(getName(), "native");
        adData.adId = getName();
    }

    public static SelfNative getInstance() {
        if (instance == null) {
            instance = new SelfNative();
        }
        return instance;
    }

    @Override
    public void loadAd() {
        // Unlike the banner, a new view and listener are made on every load. This replaces the
        // previous view, and onAdInit fires each time.
        adsListener.onAdInit(adData);
        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createAdListener());
        loading = true;
        nativeAdView.loadAd();
        adsListener.onAdStartLoad(adData);
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdError(String error) {
                ready = false;
                loading = false;
                SelfNative.this.adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
            }

            @Override
            public void onAdClicked() {
                SelfNative.this.adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdShow() {
                // Displaying the ad uses it up, so readiness is cleared until the next load
                // succeeds.
                super.onAdShow();
                ready = false;
                loading = false;
            }
        };
    }

    @Override
    public void bindView(String page) {
        // The page is stored even when nothing gets bound, so later events report it.
        adData.page = page;
        // Binding needs a layout, a loaded view and in-house data for this page. The layout is
        // emptied first, so this view is its only child, and onAdShow is reported before the view
        // is added.
        if (adLayout != null && nativeAdView != null && DataAdapter.hasSelfAd("native", page)) {
            adLayout.removeAllViews();
            adsListener.onAdShow(adData);
            adLayout.addView(nativeAdView);
            nativeAdView.showAd();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }
}
