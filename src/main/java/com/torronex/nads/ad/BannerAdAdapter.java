/*
 * Base for banner adapters: each supplies a view for placement, and the show hook does nothing
 * unless a subclass overrides it.
 */
package com.torronex.nads.ad;

import android.view.View;

public abstract class BannerAdAdapter extends AdAdapter {

    public abstract View getBannerView();

    public void show() {
    }
}
