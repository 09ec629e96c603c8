package com.torronex.ads.model;

import com.zenratra.core.plugin.Condition;

/**
 * A delay_ctrl entry: position weights, delay times and delay types as "key:value,..." lists.
 */
public class ConditionDelay extends Condition {
    /**
     * Kept as the raw "key:value,..." strings and not parsed here.
     */
    public String posweight;
    public String delaytime;
    public String delaytype;
}
