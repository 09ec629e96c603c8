package com.zenratra.core.plugin;

/**
 * One conditioned entry of a config: its value is used when the expression matches
 * (see ConditionUtils); among several matches the highest priority wins.
 */
public class Condition {
    public String weight;
    public String expression;
    /**
     * A higher value replaces an earlier match in ConditionUtils.ad.
     */
    public int priority;
}
