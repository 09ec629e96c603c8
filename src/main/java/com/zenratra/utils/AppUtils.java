package com.zenratra.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the host application: its label, version and manifest meta-data.
 */
public final class AppUtils {

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence, so it is turned into text here.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives 0.
            return 0;
        }
    }

    public static String getMetaDataInApp(Context context, String key) {
        return MetaDataUtils.getMetaDataInApp(context, key);
    }

    /**
     * A debug switch in the meta-data: true only for the value true.
     */
    public static boolean getMetaDataInDeubg(Context context, String key) {
        // Only a boolean true counts. A string "true" or a number gives false.
        return MetaDataUtils.metaData(context).getBoolean(key, false);
    }

    public static int getMetaDataByInt(Context context, String key) {
        // An absent or non-integer value gives 0.
        return MetaDataUtils.metaData(context).getInt(key, 0);
    }
}
