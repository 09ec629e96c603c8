package com.torronex.adboost.utils;

import com.zenratra.analytics.DataAgent;

import java.util.Collections;

/**
 * The self-promotion's events, handed to the analytics.
 */
public class EventUtils {

    /** A push event: 1 shown, 2 clicked. */
    public static void eventPush(int action) {
        event("self_push", String.valueOf(action));
    }

    static void event(String name, String value) {
        // Every event carries its single value under the key "value".
        DataAgent.trackEvent(name, Collections.singletonMap("value", value));
    }
}
