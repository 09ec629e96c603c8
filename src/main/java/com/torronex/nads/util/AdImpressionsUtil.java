/*
 * Reads and writes a slot's impression count in AppStart.cache under a key built from name, type,
 * adId and day of year, so a new day starts from a fresh key.
 */
package com.torronex.nads.util;

import com.torronex.nads.model.AdsData;
import com.zenratra.core.plugin.AppStart;

import java.util.Calendar;

/**
 * Keeps each slot's impressions of the day in the cache.
 */
public class AdImpressionsUtil {

    private static String key(AdsData data) {
        return "impressions_" + data.name + "_" + data.type + "_" + data.adId + "_" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static void setHadImpressions(AdsData data) {
        // An absent key gives 0, and Math.max turns a stored negative value into 0.
        data.current_impressions.had_impressions = Math.max(0, AppStart.cache.getInt(key(data), 0));
    }

    public static void save(AdsData data) {
        AppStart.cache.putInt(key(data), data.current_impressions.had_impressions);
    }
}
