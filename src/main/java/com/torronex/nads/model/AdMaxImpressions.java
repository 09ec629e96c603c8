package com.torronex.nads.model;

import com.zenratra.core.plugin.Condition;

/**
 * The most impressions a slot may have today, and how many it had. A configured limit has
 * priority 1 over the default entry's 0.
 */
public class AdMaxImpressions extends Condition {
    /**
     * 1000 holds until a configured limit replaces it.
     */
    public int max_impressions = 1000;
    public int had_impressions;

    public AdMaxImpressions() {
        priority = 1;
    }
}
