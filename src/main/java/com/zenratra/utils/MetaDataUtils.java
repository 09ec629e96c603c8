package com.zenratra.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public final class MetaDataUtils {

    /**
     * The value as text (a numeric value is stored as a number), or null when absent.
     */
    public static String getMetaDataInApp(Context context, String key) {
        Object value = metaData(context).get(key);
        // For example, an integer value 5 comes back as "5".
        return value == null ? null : String.valueOf(value);
    }

    static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data reads as an empty bundle, so callers need no null check.
            return bundle == null ? Bundle.EMPTY : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
