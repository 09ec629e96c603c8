package com.torronex.nads.model;

import com.zenratra.core.plugin.Condition;

/**
 * The most impressions a slot may have today, and how many it had.
 */
public class AdMaxImpressions extends Condition {
    public int max_impressions = 1000;
    public int had_impressions;
}
