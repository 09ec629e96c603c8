package com.torronex.nads;

import android.app.Activity;

import com.torronex.nads.manager.BannerManager;

/**
 * Runnable that shows the banner at the given position, so the call can be posted to another
 * thread.
 */
class AdManager$8 implements Runnable {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ int val$position;

    AdManager$8(AdManager adManager, Activity activity, int i) {
        this.this$0 = adManager;
        this.val$activity = activity;
        this.val$position = i;
    }

    public void run() {
        BannerManager.getInstance().showBanner(this.val$activity, this.val$position);
    }
}
