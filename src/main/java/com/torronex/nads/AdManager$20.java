package com.torronex.nads;

import com.torronex.nads.manager.BannerManager;

/**
 * Shows the banner with BannerManager's current settings.
 */
class AdManager$20 implements Runnable {
    final AdManager this$0;

    AdManager$20(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        BannerManager.getInstance().showBanner();
    }
}
