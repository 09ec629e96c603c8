package com.torronex.nads;

import com.torronex.nads.manager.NativeManager;

class AdManager$19 implements Runnable {
    final AdManager this$0;

    AdManager$19(AdManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Shows the native ad again using NativeManager's current state.
     */
    @Override // java.lang.Runnable
    public void run() {
        NativeManager.getInstance().showNative();
    }
}
