/*
 * Instance wrappers from Unity to SDKAgent ad, level and exit calls, bound to the activity given
 * to the constructor for the calls that need one. The Has methods return SDKAgent's answer, and
 * the Show and Hide methods forward without checking it. ShowExit is the only call that reports
 * back to Unity, through UnitySendMessage.
 */
package com.unity3d.android;

import android.app.Activity;

import com.zenratra.sdk.datdaacqu.YFDataAgent;
import com.torronex.ExitListener;
import com.torronex.SDKAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class YifanSDKInvoker {
    private static final String TAG = "YifanSDKInvoker";
    private Activity activity;

    public YifanSDKInvoker(Activity activity) {
        this.activity = activity;
    }

    public boolean HasVideo(String name) {
        // hasVideo is asked twice, once for the log and once for the return value.
        Log("HasVideo->" + name + "->" + SDKAgent.hasVideo(name));
        return SDKAgent.hasVideo(name);
    }

    public void ShowVideo(String name) {
        SDKAgent.showVideo(name);
        Log("ShowVideo->" + name);
    }

    public boolean HasInterstitial(String name) {
        Log("HasInterstitial->" + name + "->" + SDKAgent.hasInterstitial(name));
        return SDKAgent.hasInterstitial(name);
    }

    public void ShowInterstitial(String name) {
        SDKAgent.showInterstitial(name);
        Log("ShowInterstitial->" + name);
    }

    public void HideInterstitial() {
        SDKAgent.hideInterstitial(activity);
    }

    public boolean HasNative(String name) {
        return SDKAgent.hasNative(name);
    }

    public void ShowNative(int left, int top, int width, int height, String name) {
        SDKAgent.showNative(activity, left, top, width, height, name);
    }

    public void ShowBanner(int size) {
        SDKAgent.showBanner(activity, size);
    }

    public void HideBanner() {
        SDKAgent.hideBanner(activity);
    }

    /**
     * The gift variants use the ordinary interstitial calls with the given name.
     */
    public void ShowInterstitialGift(String name) {
        SDKAgent.showInterstitial(name);
    }

    public boolean HasInterstitialGift(String name) {
        return SDKAgent.hasInterstitial(name);
    }

    public void SetLevel(int val) {
        Log("设置关卡->" + val);
        SDKAgent.setLevel(val);
    }

    public void SetHomeShowInterstitial(boolean val) {
        SDKAgent.setHomeShowInterstitial(val);
    }

    public void ShowExit() {
        SDKAgent.showExit(activity, new ExitListener() {
            @Override
            public void onExit() {
                // On confirm, Unity is told "true" and a userexit event with event_page=home is
                // tracked before SDKAgent.exit runs.
                UnitySendMessage("OnExit", "true");
                Map<String, String> eventParamMap = new HashMap<String, String>();
                eventParamMap.put("event_page", "home");

                YFDataAgent.trackEvents("userexit", eventParamMap);

                SDKAgent.exit(activity);
            }

            @Override
            public void onNo() {
                UnitySendMessage("OnExit", "false");
            }
        });
    }


    private void Log(String strMsg) {
        android.util.Log.i(TAG, strMsg);
    }

    /**
     * func is unused: every message goes to the OnExit method of the YifanSDKListener object,
     * which matches both callers.
     */
    private static void UnitySendMessage(String func, String arg) {
        UnityPlayer.UnitySendMessage("YifanSDKListener", "OnExit", arg);
    }

}
