/*
 * Adapts a Chartboost banner to the shared banner interface. loadAd maps the ad id to a Chartboost
 * placement, builds a standard size banner on the current activity with auto refresh off, and
 * reports success at once when content is already cached; otherwise it starts caching and the
 * listener reports the result. The host gets the banner through getBannerView and displays it with
 * show, while the ready and loading flags are shared between loadAd and the callbacks.
 */
package com.torronex.nads.ad.chartboost;

import android.view.View;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.utils.DLog;
import com.torronex.nads.ad.BannerAdAdapter;

public class ChartBoostBanner extends BannerAdAdapter {
    private final String tag = "ChartBoostBanner";
    private String placement;
    private ChartboostBanner banner = null;

    @Override
    public void loadAd() {
        try {
            // The placement is derived from the ad id through ChartBoostSdk.getPlacement.
            placement = ChartBoostSdk.getPlacement(adData.adId);
            adsListener.onAdStartLoad(adData);
            banner = new ChartboostBanner(BaseAgent.currentActivity, placement, BannerSize.STANDARD, createListener());
            // With auto refresh off, new banner content arrives only through another loadAd.
            banner.setAutomaticallyRefreshesContent(false);
            // Already cached content skips cache() and reports success straight away.
            if( banner.isCached() )
            {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }
            else
            {
                banner.cache();
            }
        }catch (Exception e){
            // On failure ready is cleared and the error is reported together with the exception.
            DLog.e(e);
            ready = false;
            adsListener.onAdError(adData, "ChartBoostBanner start load error",e);
        }
    }

    private ChartboostBannerListener createListener(){
        return new ChartboostBannerListener() {
            @Override
            public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
                if (DLog.isDebug()) DLog.d("ChartBoostBanner onAdCached !");
                if (chartboostCacheError != null){
                    // Cache failures are reported as "Code: " followed by the error code, e.g.
                    // "Code: 3".
                    adsListener.onAdError(adData, "Code: "+chartboostCacheError.code, null);
                    ready = false;
                    loading = false;

                }else{
                    ready = true;
                    loading = false;
                    adsListener.onAdLoadSucceeded(adData);
                }
            }

            @Override
            public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {
                if (DLog.isDebug()) DLog.d("ChartBoostBanner onAdShown !");
                if (chartboostShowError != null){
                    adsListener.onAdError(adData, "Code: "+chartboostShowError.code, null);
                }
                // The flags are cleared after any shown event, error or not, so isReady stays
                // false until the banner is loaded again.
                ready = false;
                loading = false;
            }

            @Override
            public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
                if (DLog.isDebug()) DLog.d("ChartBoostBanner onAdClicked !");
                if (chartboostClickError != null){
                    // A click error is reported and the flags cleared, and onAdClicked is still
                    // forwarded afterwards.
                    adsListener.onAdError(adData, "Code: "+chartboostClickError.code, null);
                    ready = false;
                    loading = false;
                }
                adsListener.onAdClicked(adData);

            }
        };
    }

    @Override
    public View getBannerView() {
        // Null until loadAd has created a banner.
        return banner;
    }

    @Override
    public void show() {
        if (banner != null) banner.show();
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
