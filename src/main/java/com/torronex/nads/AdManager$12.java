package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.SplashAdAdpter;

/**
 * Shows a splash ad; the exit listener is attached before show so no callback fired during show is
 * missed.
 */
class AdManager$12 implements Runnable {
    final AdAdapter val$adapter;
    final AdManager this$0;
    final String val$page;
    final ExitListener val$startAdApplsListener;

    AdManager$12(AdManager this$0, AdAdapter adAdapter, String str, ExitListener exitListener) {
        this.this$0 = this$0;
        this.val$adapter = adAdapter;
        this.val$page = str;
        this.val$startAdApplsListener = exitListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The page is set and mutual hiding done before the listener is attached and show is
        // called; exceptions, including bad casts, are only logged.
        try {
            ((AdBase) this.val$adapter.getAdData()).page = this.val$page;
            this.this$0.mutexHide(this.val$adapter.getAdData());
            ((SplashAdAdpter) this.val$adapter).setAdListener(this.val$startAdApplsListener);
            ((SplashAdAdpter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
