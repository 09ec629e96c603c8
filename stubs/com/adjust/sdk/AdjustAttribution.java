/* Stand-in for the Adjust SDK's attribution: the network an install came from. */
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
