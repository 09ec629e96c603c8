/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk.Events;

public class ChartboostClickEvent {
    public final String location;

    public ChartboostClickEvent(String location) {
        this.location = location;
    }
}
