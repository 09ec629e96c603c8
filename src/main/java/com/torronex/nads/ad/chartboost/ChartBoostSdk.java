/*
 * Starts Chartboost with the app id and signature read from the app's metadata, then installs one
 * delegate for interstitial events. Each callback maps the Chartboost location to a configured
 * slot through slot() and forwards it to AdManager's adsListener. The cache and load-failure
 * callbacks also set the shared interstitial adapter's ready flag. getPlacement turns a placement
 * id into a location.
 */
package com.torronex.nads.ad.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.torronex.nads.AdManager;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;
import com.zenratra.utils.AppUtils;

/**
 * Starts Chartboost and delivers its interstitial callbacks to ChartBoostInterstitial.
 */
public class ChartBoostSdk {

    public static void initAd(Activity activity) {
        Chartboost.startWithAppId(activity, AppUtils.getMetaDataInApp(activity, "chartboost.app_id"),
                AppUtils.getMetaDataInApp(activity, "chartboost.app_signature"));
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                // The flag is set before the listener hears of the load, so a readiness check made
                // inside onAdLoadSucceeded sees the ad as ready.
                ChartBoostInterstitial.getInstance().ready = true;
                AdManager.getInstance().adsListener.onAdLoadSucceeded(slot(location));
            }

            @Override
            public void didFailToLoadInterstitial(String location, String error) {
                ChartBoostInterstitial.getInstance().ready = false;
                AdManager.getInstance().adsListener.onAdError(slot(location), error, null);
            }

            @Override
            public void didDisplayInterstitial(String location) {
                AdManager.getInstance().adsListener.onAdShow(slot(location));
            }

            @Override
            public void didClickInterstitial(String location) {
                AdManager.getInstance().adsListener.onAdClicked(slot(location));
            }

            @Override
            public void didCloseInterstitial(String location) {
                AdManager.getInstance().adsListener.onAdClosed(slot(location));
            }
        });
    }

    /** The configured slot of the location, else the interstitial adapter's own. */
    private static AdsData slot(String location) {
        // The key is the hash of chartboost, the location and interstitial run together; location
        // main gives the hash of chartboostmaininterstitial. An unknown location falls back to the
        // adapter's current slot, which is null if none was ever set.
        AdsData data = AdConfigService.getInstance().adDatas_AdIds.get(("chartboost" + location + "interstitial").hashCode());
        return data != null ? data : ChartBoostInterstitial.getInstance().getAdData();
    }

    /** False while a Chartboost ad takes the back key (it closes the ad). */
    public static boolean canBackPressed() {
        return !Chartboost.onBackPressed();
    }

    /** The Chartboost location of a placement id: the part after its last underscore. */
    public static String getPlacement(String adId) {
        // Example: abc_main gives main. An id with no underscore comes back whole, because
        // lastIndexOf gives -1 and the substring then starts at 0.
        return adId == null ? null : adId.substring(adId.lastIndexOf('_') + 1);
    }
}
