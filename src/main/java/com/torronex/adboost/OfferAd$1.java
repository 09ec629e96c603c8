package com.torronex.adboost;

import com.torronex.adboost.adapter.AdAdapter;
import com.torronex.adboost.adapter.AdAdapterListener;

/**
 * Bridges offer adapter callbacks to the singleton's AdListener.
 */
class OfferAd$1 extends AdAdapterListener {

    final OfferAd offerAd;

    OfferAd$1(OfferAd offerAd) {
        this.offerAd = offerAd;
    }

    public void onAdClicked(AdAdapter adapter) {
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdClicked();
        }
    }

    public void onAdLoaded(AdAdapter adapter) {
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdLoaded();
        }
    }

    public void onAdError(AdAdapter adapter, AdError error) {
        // A null error is dropped silently rather than reported with no message.
        if (this.offerAd.adListener != null && error != null) {
            this.offerAd.adListener.onAdError(error.getErrorMessage());
        }
    }

    public void onAdClose(AdAdapter adapter) {
        // Adapter resources are released before onAdClosed, so listener code runs after destroy.
        this.offerAd.destroy();
        if (this.offerAd.adListener != null) {
            this.offerAd.adListener.onAdClosed();
        }
    }
}
