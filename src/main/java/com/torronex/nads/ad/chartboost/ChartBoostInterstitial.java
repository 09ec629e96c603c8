/*
 * Shows Chartboost interstitials through the static Chartboost API, keyed by a placement derived
 * from the ad id. One shared instance is exposed through getInstance. loadAd reports success at
 * once when the placement already has an interstitial and otherwise asks Chartboost to cache one.
 * show consumes the ready flag before displaying.
 */
package com.torronex.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.zenratra.utils.DLog;
import com.torronex.nads.ad.InterstitialAdAdapter;

public class ChartBoostInterstitial extends InterstitialAdAdapter {
    private final String tag = "ChartBoostInterstitial";
    private String placement;

    private static final ChartBoostInterstitial instance = new ChartBoostInterstitial();
    public static ChartBoostInterstitial getInstance(){
        return instance;
    }

    @Override
    public void loadAd() {
        // The placement is resolved before the start callback, and show later reuses it.
        placement = ChartBoostSdk.getPlacement(adData.adId);

        // Start is reported before the try, so a failure below still follows a start event.
        adsListener.onAdStartLoad(adData);
        try {
            if( Chartboost.hasInterstitial(placement))
            {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
            else
            {
                Chartboost.cacheInterstitial(placement);
            }
        }catch (Exception e){
            DLog.e(e);
            ready = false;
            adsListener.onAdError(adData,"ChartBoostInterstitial start load error",e);
        }
    }

    @Override
    public void show(String page) {
        if (DLog.isDebug()) DLog.d("ChartBoostInterstitial show , isReady:"+ready);
        try{
            // The flags are cleared before showing, so a second show call does nothing until a new
            // load sets ready.
            if (ready){
                ready = false;
                loading = false;
                adData.page = page;
                // If the placement has lost its interstitial, nothing is shown and ready stays
                // false.
                if( Chartboost.hasInterstitial(placement))
                {
                    Chartboost.showInterstitial(placement);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ready = false;
            adsListener.onAdError(adData,"ChartBoostInterstitial show error",e);
        }

    }

    @Override
    public boolean isReady() {
        return ready;
    }


    @Override
    public String getName() {
        return "chartboost";
    }
}
