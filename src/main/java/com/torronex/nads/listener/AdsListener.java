package com.torronex.nads.listener;

import com.torronex.ads.AdListener;
import com.torronex.ads.model.AdBase;

/**
 * What an ad adapter reports to the mediation; every callback does nothing unless overridden.
 */
public class AdsListener extends AdListener {

    /**
     * An overload without the error message, beside the base class's onAdInit.
     */
    public void onAdInit(AdBase adBase) {
    }
}
