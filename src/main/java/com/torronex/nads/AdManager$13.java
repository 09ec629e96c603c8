package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.InterstitialAdAdapter;

/**
 * Shows an interstitial, hiding other ads only when hideMutex is set.
 */
class AdManager$13 implements Runnable {
    final AdAdapter val$adapter;
    final AdBase val$cacheAddapterData;
    final boolean val$hideMutex;
    final AdManager this$0;
    final String val$page;

    AdManager$13(AdManager this$0, AdAdapter adAdapter, String str, boolean z, AdBase adBase) {
        this.this$0 = this$0;
        this.val$adapter = adAdapter;
        this.val$page = str;
        this.val$hideMutex = z;
        this.val$cacheAddapterData = adBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ((AdBase) this.val$adapter.getAdData()).page = this.val$page;
            // Hides against the cached AdBase captured by the caller, not the adapter's own data,
            // so the two may differ.
            if (this.val$hideMutex) {
                this.this$0.mutexHide(this.val$cacheAddapterData);
            }
            ((InterstitialAdAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
