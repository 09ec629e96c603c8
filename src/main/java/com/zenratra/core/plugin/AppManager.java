/*
 * Offers, through one shared instance, a check that tests the FLAG_DEBUGGABLE bit of the app's
 * ApplicationInfo flags.
 */
package com.zenratra.core.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * A debuggable build counts as a test device.
     */
    public boolean isTestDeviceDebugModle(Context context) {
        // A build without the debuggable flag gives false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
