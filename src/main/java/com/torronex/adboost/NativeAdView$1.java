package com.torronex.adboost;

import android.view.View;

import com.torronex.adboost.adapter.AdAdapter;
import com.torronex.adboost.adapter.AdAdapterListener;

/**
 * Bridges adapter callbacks to the owning view's AdListener, which may be null at any time.
 */
class NativeAdView$1 extends AdAdapterListener {

    final NativeAdView adView;

    NativeAdView$1(NativeAdView nativeAdView) {
        this.adView = nativeAdView;
    }

    public void onAdClicked(AdAdapter adapter) {
        if (this.adView.adListener != null) {
            this.adView.adListener.onAdClicked();
        }
    }

    public void onAdLoaded(AdAdapter adapter, View view) {
        // A new load replaces the view of the earlier one in this container.
        this.adView.removeAllViews();
        this.adView.addView(view);
        if (this.adView.adListener != null) {
            this.adView.adListener.onAdLoaded();
        }
    }

    /**
     * error is dereferenced when a listener is set, so the adapter must not pass null here.
     */
    public void onAdError(AdAdapter adapter, AdError error) {
        if (this.adView.adListener != null) {
            this.adView.adListener.onAdError(error.getErrorMessage());
        }
    }
}
