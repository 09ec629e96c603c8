package com.torronex.nads;

import android.app.Activity;

import com.torronex.nads.ad.admob.AdMobSDK;

/**
 * Deferred task that initialises AdMob with the captured activity.
 */
class AdManager$4 implements Runnable {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ Activity val$activity;

    AdManager$4(AdManager adManager, Activity activity) {
        this.this$0 = adManager;
        this.val$activity = activity;
    }

    public void run() {
        AdMobSDK.initAd(this.val$activity);
    }
}
