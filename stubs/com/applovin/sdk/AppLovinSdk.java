/* Stand-in for the AppLovin ad network SDK: a load fills for a non-empty zone and fails for an empty one; a show reports display, the reward and the close. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static final String VERSION = "9.12.8";

    private static AppLovinSdk instance;

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }
}
