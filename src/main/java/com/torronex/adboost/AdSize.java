package com.torronex.adboost;

/**
 * The self banner's size: 320x50 dp, or the screen's width.
 */
public enum AdSize {BANNER, SMART_BANNER}
