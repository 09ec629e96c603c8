package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.OfferWallAdapter;

/**
 * Shows the offer wall for a page; a non-OfferWallAdapter causes a ClassCastException, which is
 * logged and swallowed.
 */
class AdManager$14 implements Runnable {
    final AdAdapter val$adapter;
    final AdManager this$0;
    final String val$page;

    AdManager$14(AdManager this$0, AdAdapter adAdapter, String str) {
        this.this$0 = this$0;
        this.val$adapter = adAdapter;
        this.val$page = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ((OfferWallAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
