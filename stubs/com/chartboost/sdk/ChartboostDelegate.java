/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, String error) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }
}
