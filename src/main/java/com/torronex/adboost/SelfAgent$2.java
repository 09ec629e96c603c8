package com.torronex.adboost;

import android.app.Activity;

/**
 * Runs the referrer lookup off the main thread.
 */
final class SelfAgent$2 implements Runnable {
    final Activity activity;

    SelfAgent$2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity is passed on as the context used to build the referrer client.
        SelfAgent.installReferrer(activity);
    }

}
