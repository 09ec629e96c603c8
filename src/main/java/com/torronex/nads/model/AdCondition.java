package com.torronex.nads.model;

import com.zenratra.core.plugin.Condition;

/**
 * An adctrl entry: its value applies where its condition matches.
 */
public class AdCondition extends Condition {
    /**
     * What the value means depends on the list the entry is in, e.g. the request count for
     * frequency.
     */
    public String value;
}
