/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk.Events;

public class ChartboostCacheEvent {
    public final String location;

    public ChartboostCacheEvent(String location) {
        this.location = location;
    }
}
