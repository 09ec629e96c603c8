/*
 * Device helpers for a connectivity check and a dip-to-pixel conversion.
 */
package com.zenratra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 rounds the result: 3 dip at density 1.5 is 4.5, plus 0.5 is 5.0, which casts
        // to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
