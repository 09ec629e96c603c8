/*
 * Three string-to-string maps named for the delay controls: position weights, delay times and
 * delay types.
 */
package com.torronex.nads.model;

import java.util.HashMap;

public class AdDelay {
    public HashMap<String, String> posweightMap;
    public HashMap<String, String> delaytimeMap;
    public HashMap<String, String> delaytypeMap;
}
