/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk.Events;

public class ChartboostShowError {
    public final int code;

    public ChartboostShowError(int code) {
        this.code = code;
    }
}
