package com.torronex.adboost.adapter;

import android.view.View;

import com.torronex.adboost.AdError;

/**
 * What a self ad adapter reports; every callback does nothing unless overridden.
 */
public class AdAdapterListener {

    public void onAdLoaded(AdAdapter adapter) {
    }

    /**
     * For adapters that bring a view, as NativeAdapter does.
     */
    public void onAdLoaded(AdAdapter adapter, View view) {
    }

    public void onAdError(AdAdapter adapter, AdError error) {
    }

    public void onAdClicked(AdAdapter adapter) {
    }

    public void onAdClose(AdAdapter adapter) {
    }
}
