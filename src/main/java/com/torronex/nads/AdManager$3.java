package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.listener.AdsListener;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.service.AdCtrlManager;
import com.torronex.nads.util.AdImpressionsUtil;
import com.torronex.nads.util.NGLog;

/**
 * Central ad event listener: for each event it updates the timing fields, replaces the ad with its
 * configured instance, logs, and forwards to the external listener.
 */
class AdManager$3 extends AdsListener {
    final AdManager this$0;

    AdManager$3(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdStartLoad(AdBase adsData) {
        // Every callback ignores a null ad, so the external listener never gets null from this
        // class.
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        adsData.lastLoadFailedTime = 0L;
        // replaceAd may return a different object; everything after this works on the returned
        // one.
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdStartLoad(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdStartLoad(adsData2);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdLoadSucceeded(AdBase _adsData) {
        if (_adsData == null) {
            return;
        }
        // A successful load records the time and clears the failure and start times.
        _adsData.adLoadedTime = System.currentTimeMillis();
        _adsData.lastLoadFailedTime = 0L;
        _adsData.adStartLoadTime = 0L;
        AdBase adsData = AdConfigService.getInstance().replaceAd(_adsData);
        super.onAdLoadSucceeded(adsData);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adsData);
        }
        // Ads named "fineadboost" skip internal success bookkeeping but still reach the external
        // listener.
        if (!"fineadboost".equals(adsData.name)) {
            this.this$0.handleLoadSucceeded(adsData);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdLoadSucceeded(adsData);
        }
        // "zenratra" ads never trigger a bidding comparison.
        if ("zenratra".equals(adsData.name)) {
            return;
        }
        // Only interstitial and video loads start a price comparison.
        if ("interstitial".equals(adsData.type) || "video".equals(adsData.type)) {
            if (DLog.isDebug()) {
                DLog.d("AdManager", adsData.type, adsData.page, "在缓存成功里面比价...onAdLoadSucceeded()");
            }
            this.this$0.checkFBidding(adsData.type);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdNoFound(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        // A miss records the failure time so a retry can be delayed.
        adsData.lastLoadFailedTime = System.currentTimeMillis();
        adsData.adStartLoadTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdNoFound(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adsData2);
        }
        // The check uses the replaced ad's name, unlike onAdLoadSucceeded, which checks the
        // original.
        if (!"fineadboost".equals(adsData2.name)) {
            this.this$0.handleLoadFailed(adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdNoFound(adsData2);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdError(AdBase adsData, String type, Exception exception) {
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        adsData.lastLoadFailedTime = System.currentTimeMillis();
        adsData.adStartLoadTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdError(adsData2, type, exception);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adsData2);
        }
        if (!"fineadboost".equals(adsData2.name)) {
            this.this$0.handleLoadFailed(adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdError(adsData2, type, exception);
        }
        if ("zenratra".equals(adsData2.name)) {
            return;
        }
        // A failed fbidding load starts a random-delay reload instead of a comparison; returning
        // here keeps it from comparing against itself.
        if ("fbidding".equals(adsData2.name)) {
            if (DLog.isDebug()) {
                DLog.d("AdManager", adsData2.type, adsData2.page, "fbidding缓存失败....-> return");
            }
            this.this$0.startRandomBidding(adsData2.type);
            return;
        }
        if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
            if (DLog.isDebug()) {
                DLog.d("AdManager", adsData2.type, adsData2.page, "在缓存失败里面比价...onAdError");
            }
            this.this$0.checkFBidding(adsData2.type);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdShow(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        adsData.lastLoadFailedTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdShow(adsData2);
        if (!"fineadboost".equals(adsData2.name)) {
            ((AdsData) adsData2).current_impressions.had_impressions++;
            AdImpressionsUtil.save((AdsData) adsData2);
        }
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdShow]: ", adsData2);
        }
        AdCtrlManager.getInstance().resetShowFrequency(adsData2.type, adsData2.page);
        // Throws if no adapter is registered for this type, because get returns null; the
        // remaining steps, including the external callback, then do not run.
        this.this$0.onShowMap.put(adsData2.type.hashCode(), this.this$0.allAdApters.get(adsData2.type.hashCode()).get(this.this$0.getAdapterSparseArrayKey(adsData2)));
        // Home and switch-in shows do not update the last show time, so they do not count toward
        // spacing between ads.
        if (!"home".equals(adsData2.page) && !"switchin".equals(adsData2.page)) {
            AdConfigService.getInstance().adLastShowTimeMap.put(adsData2.type, Long.valueOf(System.currentTimeMillis()));
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdShow(adsData2);
        }
        if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
            // A show on home leaves bidding allowed; a show anywhere else blocks it until the next
            // close.
            if (!"home".equals(adsData2.page)) {
                DLog.d("AdManager", "onAdShow", "fbidding", adsData2.type, null, "展示时不再进行bidding比价... canBid set为 false");
                AdManager.canbidValueMap.put(adsData2.type, false);
            }
            // Both bidding timers are stopped for the type while an ad is showing.
            this.this$0.stopRadomBidding(adsData2.type);
            this.this$0.stopCheckBidding(adsData2.type);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdClosed(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        adsData.lastLoadFailedTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdClosed(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdClosed]: ", adsData2);
        }
        this.this$0.handleAdClosed(adsData2);
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdClosed(adsData2);
        }
        // Closing on home skips bidding reconfiguration.
        if ("home".equals(adsData2.page)) {
            return;
        }
        if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
            this.this$0.isConfigurationBidding(adsData2.type);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdInit(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdInit(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdInit]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdInit(adsData2, adsData2.adId);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdView(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdView(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdView]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdView(adsData2);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdClicked(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdClicked(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdClicked]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdClicked(adsData2);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onAdViewEnd(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        // The end of a view clears the loaded time so the same creative is not treated as ready
        // again.
        adsData.adLoadedTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onAdViewEnd(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onAdViewEnd(adsData2);
        }
    }

    @Override // com.torronex.nads.listener.AdsListener
    public void onRewarded(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        adsData.adLoadedTime = 0L;
        AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
        super.onRewarded(adsData2);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onRewarded]: ", adsData2);
        }
        if (this.this$0.adsListener != null) {
            this.this$0.adsListener.onRewarded(adsData2);
        }
    }
}
