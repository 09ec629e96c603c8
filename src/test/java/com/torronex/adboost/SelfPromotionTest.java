/*
 * Exercises SelfAgent's offers, tasks, more-games dialog, push, icon, exit dialog, native data and
 * online params, plus AdClick's control maps, on an app started by TestGame. Before each test a
 * fresh activity is launched and the test waits until Campaign.all() is filled from the app config
 * the peer serves, then clears the log. Market links are read back as the next activity the app
 * started, and going offline is faked by clearing the active network.
 */
package com.torronex.adboost;

import static com.brivodor.puzzle.blast.crush.free.TestGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivodor.puzzle.blast.crush.free.TestGame;
import com.torronex.R;
import com.torronex.TaskActiveListener;
import com.torronex.ads.common.AdClick;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.adboost.model.Campaign;
import com.zenratra.core.plugin.AppStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The self-promotion through SelfAgent, with the campaigns of the stand-in app config.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPromotionTest {

    private Activity activity;

    @BeforeClass
    public static void peer() throws Exception {
        TestGame.start();
    }

    @Before
    public void campaignsLoaded() {
        // Campaigns come from the app config fetch, so every test waits for them; clearing the log
        // afterwards leaves only the test's own entries.
        activity = TestGame.launch();
        assertTrue(await(() -> !Campaign.all().isEmpty()));
        ShadowLog.clear();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) AppStart.mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Uri lastOpened() {
        // Takes the next activity the app started and returns its URI; it throws if nothing was
        // started.
        return shadowOf(AppStart.mApp).getNextStartedActivity().getData();
    }

    @Test
    public void anOfferTaskPaysOnceWhenItsAppIsInstalled() {
        List<Integer> rewards = new ArrayList<>();
        SelfAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int reward) {
                rewards.add(reward);
            }
        });
        assertTrue(SelfAgent.hasOffer());
        assertTrue(SelfAgent.hasTask("com.example.gemquest"));
        SelfAgent.showOffer(1);
        // The offer dialog's content holds a LinearLayout of rows; the click on row 1 opens the
        // gemquest market page.
        LinearLayout rows = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.gemquest"), lastOpened());

        // Installing the package and broadcasting PACKAGE_ADDED, then resuming and broadcasting
        // again, must pay the reward 50 exactly once and remove the task.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.gemquest";
        shadowOf(AppStart.mApp.getPackageManager()).installPackage(installed);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gemquest"));
        AppStart.mApp.sendBroadcast(added);
        TestGame.idle(100);
        SelfAgent.onResume(activity);
        AppStart.mApp.sendBroadcast(added);
        TestGame.idle(100);

        assertEquals(List.of(50), rewards);
        assertFalse(SelfAgent.hasTask("com.example.gemquest"));
    }

    @Test
    public void moreGamesPushAndIcon() {
        assertTrue(SelfAgent.hasMore());
        SelfAgent.showMore();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        NotificationManager notifications = (NotificationManager) AppStart.mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push takes its title from the app config; once disabled, no notification is posted
        // and the setting is kept in the cache as 2.
        SelfAgent.showPush(activity);
        assertEquals("Word Trip", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        SelfAgent.setPushEnable(false);
        notifications.cancelAll();
        SelfAgent.showPush(activity);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(2, AppStart.cache.getInt("app_push_enable"));

        assertTrue(SelfAgent.hasIcon());
        List<Boolean> clicks = new ArrayList<>();
        // The icon is added as the last child of the content view; one click runs the callback
        // once and opens the market page, and hiding detaches it.
        SelfAgent.showIcon(activity, 10, 20, 64, 64, () -> clicks.add(true));
        TestGame.idle(100);
        ViewGroup content = activity.findViewById(android.R.id.content);
        IconAdView icon = (IconAdView) content.getChildAt(content.getChildCount() - 1);
        icon.performClick();
        assertEquals(List.of(true), clicks);
        assertEquals(Uri.parse("market://details?id=com.example.gemquest"), lastOpened());
        SelfAgent.hideIcon(activity);
        TestGame.idle(100);
        assertTrue(icon.getParent() == null);
    }

    @Test
    public void exitDialogAnswersOnceAndShowsAgainAfterItCloses() {
        List<String> answers = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void onExit() {
                answers.add("exit");
            }

            @Override
            public void onNo() {
                answers.add("no");
            }
        };
        // While the first exit dialog is up the flag stays set and a second call shows no new
        // dialog; No clears the flag, so a later call shows a fresh one.
        SelfAgent.showExit(activity, listener);
        TestGame.idle(100);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(ExitAd.getInstance().hasShowExit);
        SelfAgent.showExit(activity, listener);
        TestGame.idle(100);
        assertTrue(first == ShadowDialog.getLatestDialog());
        first.findViewById(R.id.torronex_noBtn).performClick();
        TestGame.idle(100);
        assertFalse(ExitAd.getInstance().hasShowExit);

        SelfAgent.showExit(activity, listener);
        TestGame.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.torronex_yesBtn).performClick();
        // Each dialog answers once, giving no then exit in that order.
        assertEquals(List.of("no", "exit"), answers);
    }

    @Test
    public void nativeDataAndOnlineParamsComeFromTheAppConfig() {
        // Title, count and param come from the app config; asking for 3 self native items yields
        // 2.
        assertEquals("Gem Quest", SelfAgent.getNativeAdData("g").title);
        assertEquals(2, SelfAgent.getSelfNativeAdData("g", 3).size());
        assertEquals("0", SelfAgent.getOnlineParam("_zenratra_banner_style"));

        // Offline, native data is null and neither offers nor tasks are reported.
        offline();
        assertNull(SelfAgent.getNativeAdData("g"));
        assertFalse(SelfAgent.hasOffer());
        assertFalse(SelfAgent.hasTask("com.example.gemquest"));
    }

    @Test
    public void aPushClickIsCountedOnce() {
        // A push-click intent with its time; two resumes must count the self_push event only once.
        activity.setIntent(new Intent().putExtra("push_intent_click", true).putExtra("push_time", 123L));
        SelfAgent.onResume(activity);
        SelfAgent.onResume(activity);
        int counted = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("trackEvent self_push {value=2}")) counted++;
        }
        assertEquals(1, counted);
    }

    @Test
    public void clickControlsFallBackAndClamp() {
        AdClick click = AdClick.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("home", "2");
        map.put("pause", "9");
        // The same map object is assigned to all three fields, so later puts change what
        // clickCtrlMap and actionMap see too.
        click.clickCtrlMap = map;
        // For interstitial, 2 stays 2, 9 comes back as 4 and a page with no key falls back to 4;
        // native gives 0 for the same page.
        assertEquals(2, click.clickCtrl("home", "interstitial"));
        assertEquals(4, click.clickCtrl("pause", "interstitial"));
        assertEquals(0, click.clickCtrl("pause", "native"));
        assertEquals(4, click.clickCtrl("success", "interstitial"));
        // level has no key here: with default 0|0|0 its action is 1, with 0|0 it has no hidden
        // close, with 1|0 it has one.
        map.put("default", "0|0|0");
        click.actionMap = map;
        assertEquals(1, click.actionByName("level"));
        map.put("default", "0|0");
        click.hideCloseMap = map;
        assertFalse(click.hasHideClose("level"));
        map.put("default", "1|0");
        assertTrue(click.hasHideClose("level"));
    }
}
