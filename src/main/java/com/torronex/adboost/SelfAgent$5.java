package com.torronex.adboost;

import android.app.Activity;

import com.zenratra.utils.DLog;
import com.torronex.adboost.listener.ExitListener;

final class SelfAgent$5 implements Runnable {

    final Activity activity;

    final ExitListener listener;

    SelfAgent$5(Activity activity, ExitListener exitListener) {
        this.activity = activity;
        this.listener = exitListener;
    }

    /**
     * When the activity is gone or finishing, the exit listener is called right away so the caller
     * can still exit.
     */
    public void run() {
        try {
            if (this.activity == null || this.activity.isFinishing()) {
                if (this.listener != null) {
                    this.listener.onExit();
                }
                return;
            }
            // The listener is set before show so callbacks from this show reach it.
            ExitAd.getInstance().setAdListener(this.listener);
            ExitAd.getInstance().show();
        } catch (Exception e) {
            DLog.e("showExit error", e);
        }
    }
}
