/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.interstitial;

public enum InterstitialError {NO_AD_AVAILABLE, AD_UNLOADED}
