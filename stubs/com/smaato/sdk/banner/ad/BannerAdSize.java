/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {XX_LARGE_320x50, LEADERBOARD_728x90}
