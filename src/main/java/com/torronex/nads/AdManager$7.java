package com.torronex.nads;

import com.zenratra.utils.DLog;

/**
 * Same as the preceding cache runnable: caches val$type and logs any exception instead of letting
 * it propagate.
 */
class AdManager$7 implements Runnable {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ String val$tag;
    final /* synthetic */ String val$type;

    AdManager$7(AdManager adManager, String str, String str2) {
        this.this$0 = adManager;
        this.val$type = str;
        this.val$tag = str2;
    }

    public void run() {
        try {
            if (DLog.isDebug()) {
                // The tag appears only in debug output. It has no effect on what is cached.
                DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + this.val$type + "_tag: " + this.val$tag);
            }
            this.this$0.cacheAd(this.val$type);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
