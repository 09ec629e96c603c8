package com.torronex.nads;

import java.util.TimerTask;

/**
 * Timer task that marks the delayed-load window as reached and starts caching for each ad type.
 */
class AdManager$5 extends TimerTask {
    final /* synthetic */ AdManager this$0;

    AdManager$5(AdManager adManager) {
        this.this$0 = adManager;
    }

    public void run() {
        // Set before the cache calls, so they run with isDelayLoadAdsTime already true.
        this.this$0.isDelayLoadAdsTime = true;
        this.this$0.cache("banner", "initDataConfig");
        this.this$0.cache("interstitial", "initDataConfig");
        // Bidding setup is checked right after caching for interstitial and video only.
        this.this$0.isConfigurationBidding("interstitial");
        this.this$0.cache("video", "initDataConfig");
        this.this$0.isConfigurationBidding("video");
        this.this$0.cache("native", "initDataConfig");
        this.this$0.cache("offerwall", "initDataConfig");
    }
}
