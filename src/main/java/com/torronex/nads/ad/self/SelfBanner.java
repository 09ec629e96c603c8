/*
 * Wraps the in-house banner view as a banner adapter with one shared instance. loadAd builds the
 * view once with the application context and attaches a listener. Each load then sizes it from the
 * banner style and requests an ad. Listener callbacks move the ready and loading flags and forward
 * errors and clicks. getBannerView uses up readiness, and isReady needs the flag, the view and the
 * view's own readiness all at once.
 */
package com.torronex.nads.ad.self;

import android.view.View;

import com.zenratra.core.plugin.AppStart;
import com.torronex.adboost.AdSize;
import com.torronex.adboost.BannerAdView;
import com.torronex.adboost.listener.AdListener;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;

public class SelfBanner extends BannerAdAdapter {

    private static SelfBanner instance;

    private BannerAdView bannerView;

    private SelfBanner() {
        // The ad id is the provider name itself, so events from this adapter carry that same id.
        adData = new AdsData(getName(), "banner");
        adData.adId = getName();
    }

    public static SelfBanner getInstance() {
        if (instance == null) {
            instance = new SelfBanner();
        }
        return instance;
    }

    @Override
    public void loadAd() {
        // The view and its listener are made only on the first load, so onAdInit fires once and
        // later loads reuse the view.
        if (bannerView == null) {
            adsListener.onAdInit(adData);
            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(createAdListener());
        }
        // Style 0 picks the standard size and any other value picks the smart size.
        if (AdConfigService.banner_style == 0) {
            bannerView.setAdSize(AdSize.BANNER);
        } else {
            bannerView.setAdSize(AdSize.SMART_BANNER);
        }
        loading = true;
        bannerView.loadAd();
        adsListener.onAdStartLoad(adData);
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdError(String error) {
                ready = false;
                loading = false;
                SelfBanner.this.adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdLoaded() {
                // Success only sets the flags; no load-succeeded event is forwarded here.
                ready = true;
                loading = false;
            }

            @Override
            public void onAdClicked() {
                SelfBanner.this.adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public View getBannerView() {
        // Readiness is cleared before showing. The view is returned only when the in-house data
        // reports a banner ad, otherwise null, even though showAd already ran.
        ready = false;
        if (bannerView != null) {
            bannerView.showAd();
        }
        return DataAdapter.hasSelfAd("banner", null) ? bannerView : null;
    }

    @Override
    public boolean isReady() {
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public String getName() {
        return "fineadboost";
    }
}
