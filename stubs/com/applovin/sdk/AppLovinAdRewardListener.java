/* Stand-in for the AppLovin ad network SDK: a load fills for a non-empty zone and fails for an empty one; a show reports display, the reward and the close. */
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, java.util.Map response);

    void userOverQuota(AppLovinAd ad, java.util.Map response);

    void userRewardRejected(AppLovinAd ad, java.util.Map response);

    void validationRequestFailed(AppLovinAd ad, int errorCode);

    void userDeclinedToViewAd(AppLovinAd ad);
}
