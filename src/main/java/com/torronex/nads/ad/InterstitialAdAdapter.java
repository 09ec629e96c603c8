/*
 * Base for interstitial adapters; show only records the page on the current slot, when a slot is
 * set.
 */
package com.torronex.nads.ad;

public abstract class InterstitialAdAdapter extends AdAdapter {

    public void show(String page) {
        if (adData != null) adData.page = page;
    }
}
