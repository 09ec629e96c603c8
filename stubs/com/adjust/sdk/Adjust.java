/* Stand-in for the Adjust SDK (attribution service): records each call in the log; with no Adjust server here there is no attribution and no Adjust device id. */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static String getAdid() {
        return null;
    }
}
