package com.torronex.nads;

import com.zenratra.utils.DLog;

/**
 * Runnable that caches one ad type. Exceptions are logged so they never escape the handler thread.
 */
class AdManager$6 implements Runnable {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ String val$tag;
    final /* synthetic */ String val$type;

    AdManager$6(AdManager adManager, String str, String str2) {
        this.this$0 = adManager;
        this.val$type = str;
        this.val$tag = str2;
    }

    public void run() {
        try {
            if (DLog.isDebug()) {
                // The tag is only used in this debug line to show which caller requested the
                // cache.
                DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + this.val$type + "_tag: " + this.val$tag);
            }
            this.this$0.cacheAd(this.val$type);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
