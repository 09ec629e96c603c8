package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.InterstitialAdAdapter;

/**
 * Shows an interstitial for a page, hiding any competing ad shown alongside it first.
 */
class AdManager$11 implements Runnable {
    final AdAdapter val$adapter;
    final AdManager this$0;
    final String val$page;

    AdManager$11(AdManager this$0, AdAdapter adAdapter, String str) {
        this.this$0 = this$0;
        this.val$adapter = adAdapter;
        this.val$page = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any failure, including a cast error when the adapter is not an InterstitialAdAdapter, is
        // logged and swallowed.
        try {
            ((AdBase) this.val$adapter.getAdData()).page = this.val$page;
            // The page is stamped before mutexHide so the hide and the show both see the current
            // page.
            this.this$0.mutexHide(this.val$adapter.getAdData());
            ((InterstitialAdAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
