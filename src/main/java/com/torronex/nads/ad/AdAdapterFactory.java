/*
 * Maps a slot's network and type, joined as name_type, to an adapter. hasThisPlatform acts as the
 * gate, so a rejected combination yields null before the switch runs. The fineadboost combinations
 * pass the gate but reach default here and return null.
 */
package com.torronex.nads.ad;

import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.applovin.AppLovinVideo;
import com.torronex.nads.ad.chartboost.ChartBoostBanner;
import com.torronex.nads.ad.chartboost.ChartBoostInterstitial;
import com.torronex.nads.ad.smaato.SmaatoBanner;
import com.torronex.nads.ad.smaato.SmaatoInterstital;
import com.torronex.nads.model.AdsData;

/**
 * Makes the adapters of the networks this app ships; the self adapters are registered by AdManager.
 */
public class AdAdapterFactory {

    public static AdAdapter createAdAdapter(AdsData adsData) {
        if (!hasThisPlatform(adsData)) return null;
        // Example: name chartboost and type banner give the key chartboost_banner.
        switch (adsData.name + "_" + adsData.type) {
            case "applovin_video":
                return new AppLovinVideo();
            case "chartboost_banner":
                return new ChartBoostBanner();
            case "chartboost_interstitial":
                // Every Chartboost interstitial slot gets this one shared adapter, because
                // ChartBoostSdk's delegate sets its ready flag and reads its slot.
                return ChartBoostInterstitial.getInstance();
            case "smaato_banner":
                return new SmaatoBanner();
            case "smaato_interstitial":
                return new SmaatoInterstital();
            default:
                return null;
        }
    }

    /**
     * Whether an adapter of this network and type can exist.
     */
    public static boolean hasThisPlatform(AdBase adData) {
        switch (adData.name + "_" + adData.type) {
            case "applovin_video":
            case "chartboost_banner":
            case "chartboost_interstitial":
            case "smaato_banner":
            case "smaato_interstitial":
            case "fineadboost_banner":
            case "fineadboost_interstitial":
            case "fineadboost_native":
                return true;
            default:
                return false;
        }
    }
}
