package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.VideoAdAdapter;

/**
 * Shows a video ad for a page.
 */
class AdManager$15 implements Runnable {
    final AdAdapter val$adapter;
    final boolean val$needRewarded;
    final AdManager this$0;
    final String val$page;

    AdManager$15(AdManager this$0, AdAdapter adAdapter, boolean z, String str) {
        this.this$0 = this$0;
        this.val$adapter = adAdapter;
        this.val$needRewarded = z;
        this.val$page = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ((VideoAdAdapter) this.val$adapter).needRewarded = this.val$needRewarded;
            ((VideoAdAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
