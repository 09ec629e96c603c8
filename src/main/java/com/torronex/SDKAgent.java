package com.torronex;

import android.app.Activity;
import android.view.Gravity;

import com.torronex.adboost.SelfAgent;
import com.torronex.nads.AdPlatform;
import com.torronex.nads.NGAdsAgent;
import com.zenratra.analytics.DataAgent;
import com.zenratra.core.plugin.BaseAgent;

import java.util.Map;

/**
 * The ads SDK's facade for the game: ads through NGAdsAgent, self-promotion through SelfAgent,
 * custom events through DataAgent.
 */
public class SDKAgent {

    /**
     * Call from the game activity's onCreate. Both the ads and the self-promotion agents need
     * every lifecycle call except pause.
     */
    public static void onCreate(Activity activity) {
        NGAdsAgent.onCreate(activity);
        SelfAgent.onCreate(activity);
    }

    public static void onResume(Activity activity) {
        NGAdsAgent.onResume(activity);
        SelfAgent.onResume(activity);
    }

    /**
     * Only the ads agent hears of the pause; SelfAgent has no pause step.
     */
    public static void onPause(Activity activity) {
        NGAdsAgent.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        NGAdsAgent.onDestroy(activity);
        SelfAgent.onDestroy(activity);
    }

    /**
     * Sets the ad views up on the activity, starts the ad data (after the age policy where it
     * applies), and fetches the app config for the self-promotion's data.
     */
    public static void onLoadAds(final Activity activity) {
        NGAdsAgent.onCreateViewAd(activity);
        NGAdsAgent.showAgePolicy(activity);
        // The self-promotion data is set up only in the callback, once updateInfo has run, not at
        // once.
        BaseAgent.updateInfo(() -> SelfAgent.initData(activity));
    }

    public static void setAdListener(AdListener listener) {
        NGAdsAgent.setAdListener(listener);
    }

    public static boolean hasVideo(String tag) {
        return NGAdsAgent.hasVideo(tag);
    }

    public static void showVideo(String tag) {
        NGAdsAgent.showVideo(tag);
    }

    public static boolean hasInterstitial(String tag) {
        return NGAdsAgent.hasInterstitial(tag);
    }

    public static void showInterstitial(String tag) {
        NGAdsAgent.showInterstitial(tag);
    }

    /**
     * The activity is not used; the interstitial is hidden whichever activity shows it.
     */
    public static void hideInterstitial(Activity activity) {
        NGAdsAgent.hideInterstitial();
    }

    public static boolean hasNative(String tag) {
        return NGAdsAgent.hasNative(tag);
    }

    public static void showNative(Activity activity, int x, int y, int width, int height, String tag) {
        NGAdsAgent.showNative(activity, x, y, width, height, tag);
    }

    /**
     * Shows the banner at the bottom; size is its width in percent of the screen's (0: its own
     * width).
     */
    public static void showBanner(Activity activity, int size) {
        // The percent becomes a fraction, e.g. size 80 gives 0.8f and 0 gives 0f. The gravity is
        // always bottom.
        NGAdsAgent.showBanner(activity, Gravity.BOTTOM, size / 100f);
    }

    public static void hideBanner(Activity activity) {
        NGAdsAgent.hideBanner(activity);
    }

    public static void setLevel(int level) {
        NGAdsAgent.setLevel(level);
    }

    public static void setHomeShowInterstitial(boolean show) {
        NGAdsAgent.setHomeShowInterstitial(show);
    }

    /**
     * The exit dialog; without the self-promotion the game exits at once.
     */
    public static void showExit(Activity activity, ExitListener listener) {
        // Only the "fineadboost" platform brings a dialog. Otherwise onExit runs at once, before
        // this method returns.
        if (AdPlatform.isPlatformSdkIn("fineadboost")) {
            SelfAgent.showExit(activity, listener);
        } else {
            listener.onExit();
        }
    }

    /** Ends the game. */
    public static void exit(Activity activity) {
        activity.finish();
        // The process is ended right after finish, so the next start is a cold one and all static
        // state starts anew.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        DataAgent.trackEvent(eventId, params);
    }
}
