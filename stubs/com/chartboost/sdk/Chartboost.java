/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a shown interstitial reports displayed, and closed when the user closes it three seconds later, or earlier on Back. */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static boolean showing;
    /** The user closing the interstitial. */
    private static final Runnable CLOSE = Chartboost::onBackPressed;

    public static String getSDKVersion() {
        return "8.1.0";
    }

    /**
     * Ignores its arguments; no session starts here.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        MAIN.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(location)) {
                    if (delegate != null) delegate.didFailToLoadInterstitial(location, "NO_AD_FOUND");
                } else {
                    cached.add(location);
                    if (delegate != null) delegate.didCacheInterstitial(location);
                }
            }
        });
    }

    /** Shows the cached interstitial; the user closes it three seconds later, or earlier with Back. */
    public static void showInterstitial(String location) {
        if (!cached.remove(location)) return;
        showing = true;
        if (delegate != null) delegate.didDisplayInterstitial(location);
        MAIN.postDelayed(CLOSE, 3000);
    }

    /** Closes a showing interstitial; true when it did. */
    public static boolean onBackPressed() {
        if (!showing) return false;
        MAIN.removeCallbacks(CLOSE);
        showing = false;
        // Passes null as the location, unlike Chartboost, which names the closed location.
        if (delegate != null) delegate.didCloseInterstitial(null);
        return true;
    }
}
