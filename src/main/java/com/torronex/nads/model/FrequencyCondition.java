package com.torronex.nads.model;

/**
 * A frequency entry: show on every value-th request, at least ad_gap seconds apart.
 */
public class FrequencyCondition extends AdCondition {
    /**
     * Zero or less turns the time gap off.
     */
    public int ad_gap;
}
