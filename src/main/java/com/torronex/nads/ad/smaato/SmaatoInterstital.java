/*
 * Loads and shows Smaato interstitials through the interstitial adapter interface. loadAd checks
 * the shared SDK flag, parses the ad space id from the ad data and starts a load with one
 * long-lived event listener. The listener stores the loaded ad and keeps the ready and loading
 * flags in step with load, open, error and expiry callbacks. It also forwards these events to
 * adsListener. show runs the base show step, then displays the stored ad on the current activity.
 */
package com.torronex.nads.ad.smaato;

import androidx.annotation.NonNull;

import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.utils.DLog;
import com.torronex.nads.ad.InterstitialAdAdapter;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

public class SmaatoInterstital extends InterstitialAdAdapter {

    /**
     * Set only in onAdLoaded, and nothing here resets it, so it keeps the last loaded ad.
     */
    InterstitialAd interstitialAd;
    private String adSpaceId;
    private EventListener eventListener = new EventListener() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // The SDK hands the loaded ad to this callback, not to loadAd, so it must be kept here
            // for show.
            SmaatoInterstital.this.interstitialAd = interstitialAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
            ready = false;
            loading = false;
            // For a failed request, the text of its inner interstitial error is what gets
            // reported.
            adsListener.onAdError(adData, interstitialRequestError.getInterstitialError().toString(), null);
        }

        @Override
        public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, interstitialError.toString(), null);
        }

        @Override
        public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
            // Opening uses up the ad: readiness is cleared while it is on screen and after.
            ready = false;
            loading = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
            // The flags were already cleared on open, so close only forwards the event.
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
            DLog.d("SmaatoInterstital is onAdImpression!");
        }

        @Override
        public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {
            // Expiry is treated like a failed load, so a new loadAd is needed before isReady is
            // true again.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "SmaatoInterstital onAdTTLExpired is A Creative\u2018 s TTL expired.", null);
        }
    };

    @Override
    public void loadAd() {
        // If the SDK is not ready, init is started and this load is dropped even if init succeeds
        // now; the next loadAd call makes the request.
        if (!SmaatoSDK.isInitSmatto) {
            SmaatoSDK.init();
            loading = false;
            DLog.d("SmaatoInterstital  has not been initialized or is in the process of initialization, and no results are obtained. This loading ad return!");
            return;
        }
        try {
            adSpaceId = SmaatoSDK.parseAdSpaceId(adData.adId);
            // An id with no second underscore-separated part ends the load with only a log line,
            // and no start or error event is reported.
            if (adSpaceId == null) {
                DLog.e("SmaatoInterstital load adSpaceId is null,This loading ad return!");
                return;
            }
            adsListener.onAdStartLoad(adData);
            Interstitial.loadAd(adSpaceId, eventListener);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoInterstital loadAd is Exception: " + e.getMessage());
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show(String placement) {
        // The base show step runs first, even when no ad is stored and nothing is displayed.
        super.show(placement);
        try {
            if (interstitialAd != null) {
                interstitialAd.showAd(BaseAgent.currentActivity);
            } else {
                DLog.d("SmaatoInterstital show is mInterstitialAd null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("SmaatoInterstital show is Exception: " + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "smaato";
    }
}
