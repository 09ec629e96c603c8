/* Stand-in for the AppLovin ad network SDK: a load fills for a non-empty zone and fails for an empty one; a show reports display, the reward and the close. */
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    /** The error code of a zone with no fill. */
    public static final int NO_FILL = 204;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String zoneId;
    private AppLovinAd loaded;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        MAIN.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    loaded = new AppLovinAd(zoneId);
                    listener.adReceived(loaded);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return loaded != null;
    }

    /** Plays the ad through: displayed, watched, rewarded, hidden. */
    public void show(AppLovinAd ad, Activity activity, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                     AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        // Every callback fires before show returns, always full and rewarded; AppLovin reports
        // them as the user watches.
        loaded = null;
        display.adDisplayed(ad);
        playback.videoPlaybackBegan(ad);
        playback.videoPlaybackEnded(ad, 100, true);
        reward.userRewardVerified(ad, new HashMap<String, String>());
        display.adHidden(ad);
    }
}
