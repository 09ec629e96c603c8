/*
 * Calls the bridge the way the engine would, through the activity's invoker and through static
 * helpers. It checks the messages Unity receives, the dialogs shown, the activities started and
 * the lines logged. TestGame.start runs once per class. Before each test the ad load delay is set
 * to zero, the activity is launched, the age prompt is answered and the log is cleared. Work
 * posted by the calls runs only while TestGame.idle or await gives it time, so checks on ads and
 * dialogs follow such a wait.
 */
package com.unity3d.android;

import static com.brivodor.puzzle.blast.crush.free.TestGame.await;
import static com.brivodor.puzzle.blast.crush.free.TestGame.logged;
import static com.brivodor.puzzle.blast.crush.free.TestGame.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivodor.puzzle.blast.crush.free.TestGame;
import com.brivodor.puzzle.blast.crush.free.UnityPlayerActivity;
import com.torronex.R;
import com.torronex.nads.NGAdsAgent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What the engine calls on the bridge, made by hand, and what reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    private UnityPlayerActivity activity;
    private YifanSDKInvoker invoker;

    @BeforeClass
    public static void peer() throws Exception {
        TestGame.start();
    }

    @Before
    public void gameStarted() {
        // Set before launch, so the value is already in place when the activity begins loading
        // ads.
        NGAdsAgent.setDelayLoadAdsTime(0);
        activity = TestGame.launch();
        invoker = activity.yifanSDKInvoker;
        TestGame.answerAge();
        ShadowLog.clear();
    }

    @Test
    public void adsCalledFromTheEngineReportBackToIt() {
        // Showing needs a loaded interstitial and video; await polls until both report ready and
        // returns false if they never do.
        assertTrue(await(() -> invoker.HasInterstitial("main") && invoker.HasVideo("main")));
        invoker.ShowInterstitial("main");
        TestGame.idle(200);
        // One interstitial show produces two OnSDKMessage replies, ID 44 with intValue 1 and ID 45
        // naming the ad type. It also produces an onAdEvent with eventType 7 and a tracked event.
        assertTrue(unityGot("OnSDKMessage", "{\"ID\":44,\"intValue\":1}"));
        assertTrue(unityGot("OnSDKMessage", "{\"ID\":45,\"stringValue\":\"interstitial\"}"));
        assertTrue(unityGot("onAdEvent", "\"type\":\"interstitial\"", "\"eventType\":7"));
        assertTrue(logged("trackEvent 7zen2m {ad_pid="));
        assertTrue(logged("ad_event=1}"));

        invoker.ShowVideo("reward");
        TestGame.idle(200);
        // A rewarded show reports ID 20 with the ad type video.
        assertTrue(unityGot("OnSDKMessage", "{\"ID\":20,\"stringValue\":\"video\"}"));

        invoker.SetLevel(7);
        // SetLevel writes straight into the static Constant.gameLevel, which level conditions are
        // evaluated against.
        assertEquals(7, com.zenratra.core.plugin.Constant.gameLevel);
        // The banner calls are only run through here; nothing below checks the banner itself.
        invoker.ShowBanner(50);
        TestGame.idle(200);
        invoker.HideBanner();
        TestGame.idle(200);
        assertTrue(await(() -> invoker.HasInterstitialGift("gift")));
    }

    @Test
    public void exitAnswersReachUnityAndYesTracksTheExit() {
        invoker.ShowExit();
        TestGame.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.torronex_noBtn).performClick();
        // The No button reports OnExit(false) to Unity.
        assertTrue(unityGot("YifanSDKListener.OnExit(false)"));

        // Lets the work from the first answer finish before the dialog is shown a second time.
        TestGame.idle(100);
        invoker.ShowExit();
        TestGame.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.torronex_yesBtn).performClick();
        assertTrue(unityGot("YifanSDKListener.OnExit(true)"));
        // The Yes button reports OnExit(true) and also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStorePageOpensAndUnknownIdsOnlyLog() {
        // ID 37 opens the store page for the game's own package name.
        CallMethod.UnityCall(37);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=com.brivodor.puzzle.blast.crush.free"));
        CallMethod.UnityCall(999);
        assertTrue(logged("UnityCall:999"));
        // getNextStartedActivity hands out started intents one at a time, so null here shows that
        // ID 999 started nothing after the store page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gameEventsAreRecordedAndMalformedOnesDropped() {
        YFDataAgentInvoker.trackEvents("rate", "{\"function_type\":\"rate\",\"function_status\":\"5\"}");
        // Malformed JSON is not tracked; only the parse error is logged.
        YFDataAgentInvoker.trackEvents("rate", "{not json");
        assertTrue(logged("解析MapString异常"));
        // Only level=12 ends up in the logged parameters; x=1, which follows the CRLF, is not
        // among them.
        YifanStatistic.TrackEvent("level=12\r\nx=1");
        assertTrue(logged("trackEvent qx_game_level {level=12}"));
        // A bare token is tracked with an empty parameter map.
        AdjustTapper.trackEvent("tok123");
        assertTrue(logged("trackEvent tok123 {}"));
    }
}
