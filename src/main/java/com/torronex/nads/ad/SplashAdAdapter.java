/*
 * Base for splash adapters: a subclass shows the ad for a page and is given an ExitListener with
 * the call.
 */
package com.torronex.nads.ad;

import com.torronex.adboost.listener.ExitListener;

public abstract class SplashAdAdapter extends AdAdapter {

    public abstract void show(String page, ExitListener listener);
}
