package com.torronex.nads;

import com.torronex.nads.manager.BannerManager;

class AdManager$10 implements Runnable {
    final AdManager this$0;

    /**
     * Removes the banner first, then passes "banner" to an AdManager helper.
     */
    AdManager$10(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        BannerManager.getInstance().removeBanner();
        AdManager.access$6300(this.this$0, "banner");
    }
}
