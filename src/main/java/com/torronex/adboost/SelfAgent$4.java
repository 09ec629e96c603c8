package com.torronex.adboost;

import android.app.Activity;

import com.torronex.adboost.listener.IconClickListener;

/**
 * Carries the icon position, size and click listener onto the UI thread.
 */
final class SelfAgent$4 implements Runnable {

    final Activity activity;

    final int x;

    final int y;

    final int width;

    final int height;

    final IconClickListener listener;

    SelfAgent$4(Activity activity, int x, int y, int width, int height, IconClickListener iconClickListener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.listener = iconClickListener;
    }

    public void run() {
        // The arguments were captured when the task was posted, so later changes by the caller do
        // not affect it.
        IconManager.getInstance().showIcon(this.activity, this.x, this.y, this.width, this.height, this.listener);
    }
}
