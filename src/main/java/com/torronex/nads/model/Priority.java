/*
 * Pairs a priority value with a condition string.
 */
package com.torronex.nads.model;

public class Priority {
    public int value;
    public String condition;
}
