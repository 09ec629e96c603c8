/*
 * Checks mediation rules by loading hand-written ad configs through the cache and counting what
 * reaches Unity. useConfig stores a config as the last fetched one, reloads it and resets the ads,
 * then clears the log so counts see only later messages. Each test launches with no load delay and
 * answers the age dialog first; the last test instead drives real fetches through the peer by
 * swapping TestGame.adConfig.
 */
package com.torronex.nads;

import static com.brivodor.puzzle.blast.crush.free.TestGame.await;
import static com.brivodor.puzzle.blast.crush.free.TestGame.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brivodor.puzzle.blast.crush.free.TestGame;
import com.chartboost.sdk.Chartboost;
import com.smaato.sdk.banner.widget.BannerView;
import com.torronex.nads.service.AdConfigService;
import com.zenratra.core.plugin.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The rules the mediation follows: weights, frequency, impressions, mutual exclusion, failing
 * over, and config validation.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Baseline control: weight 100:0 for all four types; the weight test shows 0:100 handing the
     * show to the self ad instead.
     */
    private static final String WEIGHTS = "\"ad_weight\":[{\"adtype\":\"interstitial,video,banner,native\",\"weight\":\"100:0\",\"priority\":1}]";

    private Activity activity;

    @BeforeClass
    public static void peer() throws Exception {
        TestGame.start();
    }

    @Before
    public void started() {
        // Set before launch so the activity starts the mediation with it in place.
        NGAdsAgent.setDelayLoadAdsTime(0);
        activity = TestGame.launch();
        TestGame.answerAge();
    }

    /** Runs the mediation on this ad config. */
    private static void useConfig(String adopt, String adctrl) {
        // For adopt A and adctrl B the cache holds {"adopt":{A},"adctrl":{B}}, so callers pass
        // JSON fragments without outer braces.
        AppStart.cache.put("LAST_AD_CONFIG_DATA", "{\"adopt\":{" + adopt + "},\"adctrl\":{" + adctrl + "}}");
        AdConfigService.getInstance().loadLocalConfig();
        NGAdsAgent.resetAd();
        TestGame.idle(300);
        ShadowLog.clear();
    }

    /**
     * Counts Unity messages that name the network and carry eventType 7; the closing quote keeps
     * one name from matching a longer one.
     */
    private static int shows(String name) {
        int shows = 0;
        for (String message : TestGame.unity()) {
            if (message.contains("\"name\":\"" + name + "\"") && message.contains("\"eventType\":7")) shows++;
        }
        return shows;
    }

    @Test
    public void theWeightDrawGivesTheSelfAdItsPlace() {
        useConfig("\"interstitial\":{\"adnet\":[{\"name\":\"smaato\",\"placement_id\":\"pub_1\"}]}",
                "\"ad_weight\":[{\"adtype\":\"interstitial\",\"weight\":\"0:100\",\"priority\":1}]");
        assertTrue(await(() -> NGAdsAgent.hasInterstitial("main")));
        NGAdsAgent.showInterstitial("main");
        TestGame.idle(200);
        assertEquals(1, shows("fineadboost"));
        assertEquals(0, shows("smaato"));
    }

    @Test
    public void frequencyShowsOnEverySecondRequestOfItsPage() {
        useConfig("\"interstitial\":{\"adnet\":[{\"name\":\"smaato\",\"placement_id\":\"pub_1\"}]}",
                WEIGHTS + ",\"frequency\":[{\"condition\":\"page=level_end\",\"value\":\"2\",\"priority\":1}]");
        // Four requests on level_end with value 2 must give two shows; each loop waits for a
        // cached slot before requesting.
        for (int i = 0; i < 4; i++) {
            assertTrue(await(() -> NGAdsAgent.hasInterstitial("level_end")));
            NGAdsAgent.showInterstitial("level_end");
            TestGame.idle(200);
        }
        assertEquals(2, shows("smaato"));
    }

    @Test
    public void aSlotStopsAtItsMostImpressions() {
        // max_impressions 3 with an empty condition: three shows pass, then the slot stays
        // unavailable for await's full ten seconds.
        useConfig("\"interstitial\":{\"adnet\":[{\"name\":\"smaato\",\"placement_id\":\"pub_2\",\"max_impressions\":[{\"value\":3,\"condition\":\"\"}]}]}", WEIGHTS);
        for (int i = 0; i < 3; i++) {
            assertTrue(await(() -> NGAdsAgent.hasInterstitial("main")));
            NGAdsAgent.showInterstitial("main");
            TestGame.idle(200);
        }
        assertEquals(3, shows("smaato"));
        assertFalse(await(() -> NGAdsAgent.hasInterstitial("main")));
    }

    @Test
    public void anInterstitialHidesTheBannerUntilItCloses() {
        useConfig("\"interstitial\":{\"adnet\":[{\"name\":\"chartboost\",\"placement_id\":\"app_Default\"}]},"
                + "\"banner\":{\"adnet\":[{\"name\":\"smaato\",\"placement_id\":\"pub_3\"}]}", WEIGHTS);
        assertTrue(await(() -> NGAdsAgent.hasBanner("main") && NGAdsAgent.hasInterstitial("main")));
        NGAdsAgent.showBanner(activity);
        TestGame.idle(200);
        // The banner's parent is the box whose visibility the interstitial toggles.
        View box = (View) TestGame.find(activity.getWindow().getDecorView(), BannerView.class).getParent();
        assertEquals(View.VISIBLE, box.getVisibility());

        NGAdsAgent.showInterstitial("main");
        // Runs only main-looper tasks already due, without advancing the clock, so the box is
        // checked right after the show and before later events.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows("chartboost"));
        assertEquals(View.GONE, box.getVisibility());
        // Then the close event and an ID 45 message arrive, and the box is visible again.
        assertTrue(await(() -> unityGot("\"name\":\"chartboost\"", "\"eventType\":6") && unityGot("{\"ID\":45,")));
        assertEquals(View.VISIBLE, box.getVisibility());
        // Either Chartboost still has the placement cached or the mediation caches an interstitial
        // again.
        assertTrue(Chartboost.hasInterstitial("Default") || await(() -> NGAdsAgent.hasInterstitial("main")));
    }

    @Test
    public void aChartboostBannerShowsAndReportsItsClick() {
        useConfig("\"banner\":{\"adnet\":[{\"name\":\"chartboost\",\"placement_id\":\"app_Banner\"}]}", WEIGHTS);
        assertTrue(await(() -> NGAdsAgent.hasBanner("main")));
        NGAdsAgent.showBanner(activity);
        TestGame.idle(200);
        ViewGroup box = activity.findViewById(android.R.id.content);
        // The Chartboost banner is the content view's last child; the click goes to its first
        // child.
        View banner = box.getChildAt(box.getChildCount() - 1);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertTrue(unityGot("\"name\":\"chartboost\"", "\"type\":\"banner\"", "\"eventType\":4"));
    }

    @Test
    public void aSlotThatFailsIsPassedForTheNext() {
        // The first applovin slot has an empty placement, the second zone2; the message with
        // eventType 5 carries zone2, so the failing slot was passed over.
        useConfig("\"video\":{\"adnet\":[{\"name\":\"applovin\",\"placement_id\":\"\",\"priority\":[{\"value\":9}]},"
                + "{\"name\":\"applovin\",\"placement_id\":\"zone2\"}]}", WEIGHTS);
        assertTrue(await(() -> NGAdsAgent.hasVideo("main")));
        NGAdsAgent.showVideo("main");
        TestGame.idle(200);
        assertTrue(unityGot("\"adId\":\"zone2\"", "\"eventType\":5"));
    }

    @Test
    public void aTypeANewConfigLeavesOutIsNoLongerServed() {
        useConfig("\"video\":{\"adnet\":[{\"name\":\"applovin\",\"placement_id\":\"zone1\"}]}", WEIGHTS);
        assertTrue(await(() -> NGAdsAgent.hasVideo("main")));
        // The second config has no video entry, so after the reload video is no longer offered
        // while the interstitial is.
        useConfig("\"interstitial\":{\"adnet\":[{\"name\":\"smaato\",\"placement_id\":\"pub_1\"}]}", WEIGHTS);
        assertTrue(await(() -> NGAdsAgent.hasInterstitial("main")));
        assertFalse(NGAdsAgent.hasVideo("main"));
    }

    @Test
    public void anInvalidOrEmptyConfigIsNotKept() {
        String valid = TestGame.adConfig;
        // Zeroed before every initData; the checks below show each fetch sets it again, even when
        // the body is rejected.
        AdConfigService.lastUpdataTime = 0;
        NGAdsAgent.initData(activity);
        assertTrue(await(() -> valid.equals(AppStart.cache.getString("LAST_AD_CONFIG_DATA"))));
        try {
            // A video slot without placement_id, then an empty body: after each fetch the cache
            // still holds the valid config.
            for (String bad : new String[] {"{\"adopt\":{\"video\":{\"adnet\":[{\"name\":\"applovin\"}]}},\"adctrl\":{}}", ""}) {
                TestGame.adConfig = bad;
                AdConfigService.lastUpdataTime = 0;
                NGAdsAgent.initData(activity);
                TestGame.idle(1000);
                assertEquals(valid, AppStart.cache.getString("LAST_AD_CONFIG_DATA"));
                assertNotEquals(0, AdConfigService.lastUpdataTime);
            }
        } finally {
            // Restored in finally, since the peer serves this field to every later test.
            TestGame.adConfig = valid;
        }
    }
}
