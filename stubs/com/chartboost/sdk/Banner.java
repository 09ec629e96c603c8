/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk;

public class Banner {
    public enum BannerSize {STANDARD, MEDIUM, LEADERBOARD}
}
