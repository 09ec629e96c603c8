/*
 * Sends an Adjust event for the given token, then logs the token under the "Adjust" tag.
 */
package com.unity3d.android;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustTapper {
    public static void trackEvent(String token){
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
        Log.i("Adjust","TrackEvent"+token);
    }
}
