package com.torronex.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenratra.utils.DLog;
import com.torronex.nads.ad.AdAdapter;

/**
 * msg.what 1 is interstitial, 2 is video; any other code yields a null type.
 */
class AdManager$2 extends Handler {
    final AdManager this$0;

    AdManager$2(AdManager this$0, Looper x0) {
        super(x0);
        this.this$0 = this$0;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String str = null;
        switch (msg.what) {
            case 1:
                DLog.d("AdManager", "intersitial", null, "开启随机时间load...fbiddingInterstitial");
                str = "interstitial";
                break;
            case 2:
                DLog.d("AdManager", "video", null, "开启随机时间load...fbiddingVideo");
                str = "video";
                break;
        }
        // A null adapter, including for an unknown message code, makes this a no-op.
        AdAdapter adAdapter = this.this$0.getBiddingAdapter(str);
        if (adAdapter == null) {
            return;
        }
        adAdapter.loadAd();
    }
}
