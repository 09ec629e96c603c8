package com.torronex.nads.ad;

import android.view.ViewGroup;

public abstract class NativeAdAdapter extends AdAdapter {

    /** The layout the native ad is bound into; NativeManager sets it. */
    protected ViewGroup adLayout;

    public void setAdLayout(ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    /**
     * adLayout must be set before this call. NativeManager sets it first.
     */
    public abstract void bindView(String page);
}
