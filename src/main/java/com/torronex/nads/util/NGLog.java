/*
 * Debug-logs a message through DLog with an ad's name, type, adId and page, or the text null when
 * there is no ad.
 */
package com.torronex.nads.util;

import com.torronex.ads.model.AdBase;
import com.zenratra.utils.DLog;

public class NGLog {

    public static void d(String msg, AdBase ad) {
        DLog.d(msg, ad == null ? "null" : "name: " + ad.name + " type: " + ad.type + " adId: " + ad.adId + " page: " + ad.page);
    }
}
