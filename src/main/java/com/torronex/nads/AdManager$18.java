package com.torronex.nads;

import com.zenratra.utils.DLog;
import com.torronex.nads.manager.NativeManager;

class AdManager$18 implements Runnable {
    final AdManager this$0;

    AdManager$18(AdManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * The flag is cleared before removal, so it reads false even if removeNative throws.
     */
    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$0.nativeIsShow = false;
            NativeManager.getInstance().removeNative();
        } catch (Exception e) {
            DLog.e("AdsAgent hideNative error", e);
        }
    }
}
