/*
 * Runs the mediation as the game starts it, with the configs the peer serves, and checks what
 * reaches Unity and the views. Before each test the activity launches with no load delay, the age
 * dialog is answered, and the test waits until an interstitial, a video and a banner are cached
 * for main before clearing the log. Checks then match several fragments within one Unity message
 * through unityGot.
 */
package com.torronex.nads;

import static com.brivodor.puzzle.blast.crush.free.TestGame.await;
import static com.brivodor.puzzle.blast.crush.free.TestGame.find;
import static com.brivodor.puzzle.blast.crush.free.TestGame.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brivodor.puzzle.blast.crush.free.TestGame;
import com.brivodor.puzzle.blast.crush.free.UnityPlayerActivity;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.chartboost.sdk.ChartboostBanner;
import com.smaato.sdk.banner.widget.BannerView;
import com.torronex.adboost.NativeAdView;
import com.torronex.nads.listener.TimeCallBack;
import com.torronex.nads.service.AdConfigService;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.Constant;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mediation through NGAdsAgent as the game starts it, against the stand-in configs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsMediationTest {

    private UnityPlayerActivity activity;

    @BeforeClass
    public static void peer() throws Exception {
        TestGame.start();
    }

    @Before
    public void adsReady() {
        NGAdsAgent.setDelayLoadAdsTime(0);
        activity = TestGame.launch();
        TestGame.answerAge();
        // The ten-second await fails setup with the message ads cached if any of the three is
        // still missing.
        assertTrue("ads cached", await(() -> NGAdsAgent.hasInterstitial("main") && NGAdsAgent.hasVideo("main") && NGAdsAgent.hasBanner("main")));
        ShadowLog.clear();
    }

    @Test
    public void configIsFetchedKeptAndParsedAfterTheAgeAnswer() {
        // The answered dialog leaves age_policy false (it reads as true when absent) and
        // Constant.agreeChildren at least 25.
        assertFalse(AppStart.cache.getBoolean("age_policy", true));
        assertTrue(Constant.agreeChildren >= 25);
        // Zeroed so initData fetches again; the strategy id 1 then comes from the served config.
        AdConfigService.lastUpdataTime = 0;
        NGAdsAgent.initData(activity);
        // The strategy id is kept after the config, once it is parsed.
        assertTrue(await(() -> AppStart.cache.getString("ADS_STRATEGY_ID") != null));
        assertTrue(AppStart.cache.getString("LAST_AD_CONFIG_DATA").contains("\"adopt\""));
        assertEquals("1", AppStart.cache.getString("ADS_STRATEGY_ID"));
    }

    @Test
    public void interstitialShowsAndItsEventsReachTheGame() {
        NGAdsAgent.showInterstitial("main");
        TestGame.idle(300);
        // The show carries eventType 7 with page main, a later message eventType 6, and afterwards
        // the slot is cached again.
        assertTrue(unityGot("\"name\":\"smaato\"", "\"type\":\"interstitial\"", "\"eventType\":7", "\"page\":\"main\""));
        assertTrue(unityGot("\"name\":\"smaato\"", "\"type\":\"interstitial\"", "\"eventType\":6"));
        assertTrue("cached again", await(() -> NGAdsAgent.hasInterstitial("main")));
    }

    @Test
    public void rewardedVideoPaysItsRewardAndCloses() {
        NGAdsAgent.showVideo("reward");
        TestGame.idle(300);
        assertTrue(unityGot("\"name\":\"applovin\"", "\"eventType\":7"));
        assertTrue(unityGot("\"name\":\"applovin\"", "\"eventType\":5", "\"page\":\"reward\""));
        assertTrue(unityGot("\"name\":\"applovin\"", "\"eventType\":6"));
        assertFalse("no consent was given", AppLovinPrivacySettings.hasUserConsent);
    }

    @Test
    public void bannerAndNativeShowOnTheActivity() {
        NGAdsAgent.showBanner(activity);
        TestGame.idle(300);
        View decor = activity.getWindow().getDecorView();
        // Either network may fill the banner, so the first visible one found is clicked.
        View banner = find(decor, BannerView.class) != null ? find(decor, BannerView.class) : find(decor, ChartboostBanner.class);
        banner.performClick();
        assertTrue(unityGot("\"type\":\"banner\"", "\"eventType\":4"));

        // The native slot is filled by fineadboost and shown inside a NativeAdView.
        assertTrue(await(() -> NGAdsAgent.hasNative("main")));
        NGAdsAgent.showNative(activity, 0, 0, 320, 250, "main");
        TestGame.idle(300);
        assertNotNull(find(activity.getWindow().getDecorView(), NativeAdView.class));
        assertTrue(unityGot("\"name\":\"fineadboost\"", "\"type\":\"native\"", "\"eventType\":7"));
    }

    @Test
    public void splashWithoutAShippedNetworkIsNotThere() {
        assertFalse(NGAdsAgent.hasSplash("main"));
        // With no splash available, showSplash with a null callback must still run through without
        // throwing.
        NGAdsAgent.showSplash("main", null);
        TestGame.idle(100);
    }

    @Test
    public void homeThenResumeShowsTheSwitchInInterstitialWhenTheGameAsks() {
        for (boolean on : new boolean[] {false, true}) {
            // Run off then on: the home-key broadcast and a pause and resume show a switchin
            // interstitial only when the flag is on.
            activity.yifanSDKInvoker.SetHomeShowInterstitial(on);
            assertTrue(await(() -> NGAdsAgent.hasInterstitial("switchin")));
            ShadowLog.clear();
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            TestGame.idle(100);
            // TestGame.controller belongs to this test's activity, set by launch in the setup.
            TestGame.controller.pause().resume();
            TestGame.idle(300);
            assertEquals(on, unityGot("\"type\":\"interstitial\"", "\"eventType\":7", "\"page\":\"switchin\""));
        }
    }

    @Test
    public void ageDialogRefusesAConfirmWithoutBirthday() {
        // Forced true so the age dialog shows again; confirming without a birthday leaves it open
        // with a toast.
        AppStart.cache.putBoolean("age_policy", true);
        NGAdsAgent.showAgePolicy(activity);
        TestGame.idle(100);
        android.app.Dialog age = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        age.findViewById(com.torronex.R.id.torronex_yes).performClick();
        assertEquals("Please select your birthday", ShadowToast.getTextOfLatestToast());
        assertTrue(age.isShowing());
    }

    @Test
    public void getTimeAsksTheTimeService() {
        // Filled from the callback's thread; null means no answer yet, and a failure sets false so
        // the last check fails.
        AtomicReference<Boolean> checked = new AtomicReference<>();
        NGAdsAgent.getTime(new TimeCallBack() {
            @Override
            public void onResponse(boolean checkTime) {
                checked.set(checkTime);
            }

            @Override
            public void onFailure(String msg) {
                checked.set(false);
            }
        });
        assertTrue(await(() -> checked.get() != null));
        assertTrue(checked.get());
    }
}
