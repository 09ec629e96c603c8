/* Stand-in for the AppLovin ad network SDK: a load fills for a non-empty zone and fails for an empty one; a show reports display, the reward and the close. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
