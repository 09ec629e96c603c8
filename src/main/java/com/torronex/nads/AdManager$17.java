package com.torronex.nads;

import android.view.ViewGroup;

import com.torronex.nads.manager.NativeManager;

/**
 * Shows a native ad inside the given container, using the resource id as its layout.
 */
class AdManager$17 implements Runnable {
    final ViewGroup val$mContainer;
    final int val$mResId;
    final AdManager this$0;
    final String val$page;

    AdManager$17(AdManager this$0, ViewGroup viewGroup, int i, String str) {
        this.this$0 = this$0;
        this.val$mContainer = viewGroup;
        this.val$mResId = i;
        this.val$page = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        NativeManager.getInstance().showNative(this.val$mContainer, this.val$mResId, this.val$page);
    }
}
