/*
 * Launches the game activity against TestGame's local peer and checks each outcome through what
 * Robolectric captured: log order, children of the engine view, messages sent to Unity and
 * requests the peer recorded. The log, the peer's report queue and system properties are shared by
 * every launch in the JVM, so tests clear what they read before acting. Every test but the last
 * starts through TestGame.launch; the last builds its own controller so it can drive pause and
 * resume.
 */
package com.brivodor.puzzle.blast.crush.free;

import static com.brivodor.puzzle.blast.crush.free.TestGame.logged;
import static com.brivodor.puzzle.blast.crush.free.TestGame.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's activity built by Robolectric: splash, purchase, level analytics, deferred app link,
 * back key and lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The same SKU is bought twice: first unpaid, then after markPaid registers it.
     */
    private static final String SKU = "g7_cpaa011908001.coins1000.99";

    @BeforeClass
    public static void peer() throws Exception {
        // Starts the peer once per class, before any activity is built.
        TestGame.start();
    }

    /**
     * Position of the first log entry whose tag and message, joined by a space, contain the text,
     * or -1; the order assertions compare these positions.
     */
    private static int indexOf(String text) {
        for (int i = 0; i < ShadowLog.getLogs().size(); i++) {
            ShadowLog.LogItem item = ShadowLog.getLogs().get(i);
            if ((item.tag + " " + item.msg).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void theSplashCoversTheEngineUntilHiddenAndTheSdksStartInOrder() {
        UnityPlayerActivity activity = TestGame.launch();
        ViewGroup engine = activity.mUnityPlayer;
        // Child 0 of the engine view is the splash image, so the splash sits over the engine until
        // hidden.
        assertTrue(engine.getChildAt(0) instanceof ImageView);
        assertTrue(((ImageView) engine.getChildAt(0)).getDrawable() != null);
        assertTrue(indexOf("GoogleIab init called") < indexOf("UMGameAgent init"));
        assertTrue(indexOf("UMGameAgent init") < indexOf("onSetupSuccess()"));

        // Hiding twice must not fail; after the idle the engine holds no children, so the splash
        // is gone.
        activity.hideSplash();
        activity.hideSplash();
        TestGame.idle(100);
        assertEquals(0, engine.getChildCount());
    }

    @Test
    public void anUnpaidPurchaseFailsAndAPaidOneReachesUnity() {
        UnityPlayerActivity activity = TestGame.launch();
        // Before markPaid the purchase fails and no message with ID 601 reaches Unity.
        activity.Pay(SKU);
        assertTrue(logged("onPurchaseFailed:3"));
        assertFalse(unityGot("\"ID\":601"));

        // Once paid, one Unity message must carry the SKU, the price value given here and success
        // together.
        GoogleBillingUtil.markPaid(SKU, 990000, "USD");
        activity.Pay(SKU);
        assertTrue(unityGot("\"ID\":601", "SkuId", SKU, "990000", "success"));
        assertTrue(logged("验证成功"));
    }

    @Test
    public void levelAnalyticsReachUmengAndTheSdkEvents() {
        UnityPlayerActivity activity = TestGame.launch();
        activity.AnalyticsLevelStart(12);
        activity.AnalyticsLevelFinish(12);
        activity.AnalyticsLevelFailed(13);
        assertTrue(logged("startLevel level_12"));
        assertTrue(logged("finishLevel level_12"));
        assertTrue(logged("failLevel level_13"));
        assertTrue(logged("trackEvent level_start {level_start=level_12}"));
        assertTrue(logged("trackEvent level_failed {level_failed=level_13}"));
        // Failing level 13 after finishing 12 leaves the game level at 12.
        assertEquals(12, com.zenratra.core.plugin.Constant.gameLevel);
    }

    @Test
    public void theDeferredAppLinkIsReported() throws Exception {
        TestGame.REPORTS.clear();
        // The query of this link must be forwarded unchanged, with its %20 escape, as the path of
        // one report.
        System.setProperty("facebook.deferred_link",
                "app://open?adname=Ad%201&adid=42&campaignname=Spring&campaignid=7&adsetname=S&adsetid=9");
        try {
            TestGame.launch();
            RecordedRequest report;
            // Polls up to ten seconds per report and skips reports with other paths; a timeout
            // leaves report null and the test fails at the path check.
            do {
                report = TestGame.REPORTS.poll(10, TimeUnit.SECONDS);
            } while (report != null && !report.getPath().startsWith("/203.0.113.10/"));
            assertEquals("/203.0.113.10/log?adname=Ad%201&adid=42&campaignname=Spring&campaignid=7&adsetname=S&adsetid=9",
                    report.getPath());
        } finally {
            // Cleared in finally so later launches in this JVM see no deferred link.
            System.clearProperty("facebook.deferred_link");
        }
        TestGame.REPORTS.clear();
        TestGame.launch();
        TestGame.idle(500);
        for (RecordedRequest request : TestGame.REPORTS) assertFalse(request.getPath().startsWith("/203.0.113.10/"));
    }

    @Test
    public void backIsSentToUnityOnceAndLifecycleReachesTheEngine() {
        // Its own controller, not TestGame.launch, so pause and resume act on this activity.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = game.get();
        ShadowLog.clear();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        int backs = 0;
        for (String message : TestGame.unity()) if (message.contains("{\"ID\":46}")) backs++;
        // Key down and key up together must give exactly one such message.
        assertEquals(1, backs);

        game.pause().resume();
        assertTrue(indexOf("Unity pause") >= 0 && indexOf("Unity pause") < indexOf("Unity resume"));
    }
}
