package com.torronex.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenratra.utils.DLog;

/**
 * Handler bound to the looper given at construction, so the check runs on that thread.
 */
class AdManager$1 extends Handler {
    final AdManager this$0;

    AdManager$1(AdManager this$0, Looper x0) {
        super(x0);
        this.this$0 = this$0;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String str = "";
        switch (msg.what) {
            case 1:
                DLog.d("AdManager", "intersitial", null, "检测比价...fbiddingInterstitial");
                str = "interstitial";
                break;
            case 2:
                DLog.d("AdManager", "video", null, "检测比价...fbiddingVideo");
                str = "video";
                break;
        }
        this.this$0.checkFBidding(str);
    }
}
