package com.torronex.adboost.adapter;

import com.torronex.adboost.AdError;

/**
 * A self ad's data source; it reports to its AdAdapterListener.
 */
public abstract class AdAdapter {

    /**
     * A do-nothing listener by default, so an adapter can report before one is set.
     */
    protected AdAdapterListener listener = new AdAdapterListener();

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    protected void error(String message) {
        listener.onAdError(this, new AdError(message));
    }
}
