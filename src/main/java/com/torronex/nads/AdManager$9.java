package com.torronex.nads;

import android.app.Activity;

import com.torronex.nads.manager.BannerManager;

/**
 * Runnable for the scaled banner overload. The position and scale are passed through unchanged to
 * BannerManager.
 */
class AdManager$9 implements Runnable {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ int val$position;
    final /* synthetic */ float val$scale;

    AdManager$9(AdManager adManager, final Activity activity, final int i, final float f) {
        this.this$0 = adManager;
        this.val$activity = activity;
        this.val$position = i;
        this.val$scale = f;
    }

    public void run() {
        BannerManager.getInstance().showBanner(this.val$activity, this.val$position, this.val$scale);
    }
}
