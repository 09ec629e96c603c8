package com.torronex.nads;

import android.app.Activity;

import com.torronex.nads.manager.NativeManager;

/**
 * Shows a native ad at an explicit rectangle in the activity; the values are passed on to
 * NativeManager unchanged.
 */
class AdManager$16 implements Runnable {
    final AdManager this$0;
    final String val$adPosition;
    final Activity val$mActivity;
    final int val$mHeight;
    final int val$mLeft;
    final int val$mTop;
    final int val$mWidth;

    /**
     * The argument order left, top, width, height must match the showNative parameters.
     */
    AdManager$16(AdManager this$0, Activity activity, int i, int i2, int i3, int i4, String str) {
        this.this$0 = this$0;
        this.val$mActivity = activity;
        this.val$mLeft = i;
        this.val$mTop = i2;
        this.val$mWidth = i3;
        this.val$mHeight = i4;
        this.val$adPosition = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        NativeManager.getInstance().showNative(this.val$mActivity, this.val$mLeft, this.val$mTop, this.val$mWidth, this.val$mHeight, this.val$adPosition);
    }
}
