/*
 * Loads and serves Smaato banners through the banner adapter interface. loadAd first checks that
 * the shared Smaato SDK is set up, and only if so does loadBanner run. loadBanner parses the ad
 * space id, builds a new banner view on the current activity and requests an ad in a size taken
 * from the banner style. One event listener, reused by every view, turns load, failure, click and
 * expiry callbacks into flag changes and adsListener events. getBannerView hands out the latest
 * view and resets both flags.
 */
package com.torronex.nads.ad.smaato;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.utils.DLog;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.service.AdConfigService;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class SmaatoBanner extends BannerAdAdapter {

    private String adSpaceId;
    private BannerAdSize adSize;
    private BannerView bannerView;
    /**
     * Made once per adapter and attached to each new BannerView, so callbacks from any of its
     * views change this adapter's flags.
     */
    private BannerView.EventListener eventListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(@NonNull BannerView bannerView) {
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, bannerError.toString(), null);
        }

        @Override
        public void onAdImpression(@NonNull BannerView bannerView) {
            if (DLog.isDebug()) {
                DLog.d("SmaatoBanner is  onAdImpression!");
            }
        }

        @Override
        public void onAdClicked(@NonNull BannerView bannerView) {
            adsListener.onAdClicked(adData);
        }

        // An expired creative is reported as an error, so callers treat it like a failed load and
        // must load again.
        @Override
        public void onAdTTLExpired(@NonNull BannerView bannerView) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
        }
    };

    @Override
    public void loadAd() {
        try {
            // If the SDK is not ready, init is started and this load is dropped even if init
            // succeeds now; the next loadAd call makes the request.
            if (!SmaatoSDK.isInitSmatto) {
                SmaatoSDK.init();
                loading = false;
                DLog.d("SmaatoBanner  has not been initialized or is in the process of initialization, and no results are obtained. This loading advertisement return!");
                return;
            }
            loadBanner();
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoBanner loadAd is Exception: " + e.getMessage());
        }
    }

    private void loadBanner() {
        // For an id such as a_123 the ad space id is 123. An id with no second part stops the load
        // with only a log line, with no start or error event.
        adSpaceId = SmaatoSDK.parseAdSpaceId(adData.adId);
        if (adSpaceId == null) {
            DLog.e("SmaatoBanner load adSpaceId is null,This loading ad return!");
            return;
        }
        try {
            // A new view is made on each load and replaces the old reference, so getBannerView
            // returns only the latest one.
            bannerView = new BannerView(BaseAgent.currentActivity);
            // Style 0 picks 320x50 and any other value picks 728x90.
            if (AdConfigService.banner_style == 0) {
                adSize = BannerAdSize.XX_LARGE_320x50;
            } else {
                adSize = BannerAdSize.LEADERBOARD_728x90;
            }
            adsListener.onAdStartLoad(adData);
            bannerView.setEventListener(eventListener);
            bannerView.loadAd(adSpaceId, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoBanner load is Exception: " + e.getMessage());
        }
    }


    @Override
    public View getBannerView() {
        // Handing out the view uses up readiness; the result is null if no load ever got this far.
        ready = false;
        loading = false;
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "smaato";
    }
}
