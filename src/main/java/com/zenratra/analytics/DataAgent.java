/*
 * Routes game events to the analytics platforms present. trackEvent logs each event and forwards
 * it to Adjust only when the Adjust SDK class can be loaded, and trackGoogleEvent packs its five
 * UTM values into the params for it.
 */
package com.zenratra.analytics;

import com.zenratra.analytics.platform.AdjustPla;
import com.zenratra.analytics.platform.PlatformManager;
import com.zenratra.utils.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's events on to the analytics platforms the app carries.
 */
public class DataAgent {

    public static void trackEvent(String eventId, Map<String, String> params) {
        DLog.d("DataAgent trackEvent", eventId, String.valueOf(params));
        // Without the Adjust SDK, the event is only logged.
        if (PlatformManager.isPlatformSdkIn("adjust")) {
            AdjustPla.trackEvent(eventId, params);
        }
    }

    /**
     * The install referrer's campaign, as the event google_campaign.
     */
    public static void trackGoogleEvent(String utmSource, String utmMedium, String utmTerm, String utmContent, String utmCampaign) {
        Map<String, String> params = new HashMap<>();
        params.put("utm_source", utmSource);
        params.put("utm_medium", utmMedium);
        params.put("utm_term", utmTerm);
        params.put("utm_content", utmContent);
        params.put("utm_campaign", utmCampaign);
        trackEvent("google_campaign", params);
    }
}
