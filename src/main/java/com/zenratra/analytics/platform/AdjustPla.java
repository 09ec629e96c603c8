/*
 * Bridges to the Adjust SDK: it reads the attributed network and sends events, each carrying its
 * params.
 */
package com.zenratra.analytics.platform;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

/**
 * The Adjust platform.
 */
public class AdjustPla {

    /**
     * The network Adjust attributes the install to, or null.
     */
    public static String getChannel() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution == null ? null : attribution.network;
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        AdjustEvent event = new AdjustEvent(eventId);
        if (params != null) {
            // Each map entry becomes a callback parameter; a null map sends the bare event.
            for (Map.Entry<String, String> e : params.entrySet()) event.addCallbackParameter(e.getKey(), e.getValue());
        }
        Adjust.trackEvent(event);
    }
}
