/*
 * Tests the shared core: the app config fetched over HTTP, condition expressions, and the control
 * lists read from the cached config. Conditions are evaluated against the current level, ad type
 * and page. The config fetch is pointed at a local MockWebServer through a system property, which
 * is cleared again afterwards. Conditions read the static Constant.gameLevel and the cached
 * "last_app_cfg" entry, so each test sets the values it depends on before checking.
 */
package com.zenratra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.core.plugin.Condition;
import com.zenratra.core.plugin.Constant;
import com.zenratra.core.utils.ConditionUtils;
import com.zenratra.utils.http.HttpUtils;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedBaseTest {

    /**
     * Builds a Condition with only expression and priority set, for the lists passed to
     * ConditionUtils.ad.
     */
    private static Condition condition(String expression, int priority) {
        Condition condition = new Condition();
        condition.expression = expression;
        condition.priority = priority;
        return condition;
    }

    @Test
    public void updateInfoKeepsTheAppConfigAndCallsBack() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ctrl\":{}}"));
        server.start();
        // HttpUtils takes its base URL from this property, so the request reaches the mock server;
        // the finally block clears it again.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            CountDownLatch called = new CountDownLatch(1);
            // The reply is handled asynchronously, so the loop below waits for the callback to
            // count the latch down.
            BaseAgent.updateInfo(called::countDown);
            // Runs up to 100 rounds of 50 ms, about 5 s in all. Idling the main looper each round
            // runs anything the fetch posted there; without it a callback posted to the main
            // thread would not run.
            for (int i = 0; i < 100 && called.getCount() > 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A zero-second await only reads the latch, so it fails if the callback never ran.
            assertTrue(called.await(0, TimeUnit.SECONDS));
            assertEquals("/app-config.example/config?appkey=demo-app-key", server.takeRequest().getPath());
            assertEquals("{\"ctrl\":{}}", AppStart.cache.getString("last_app_cfg"));
            // update_data_time is kept in seconds, and it must lie within 5 s of now.
            assertTrue(System.currentTimeMillis() / 1000 - AppStart.cache.getLong("update_data_time") < 5);
            assertTrue(Constant.isLoadComplete);
        } finally {
            System.clearProperty(HttpUtils.BASE_URL_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void conditionsMatchOnEveryTermAndPickTheHighestPriority() {
        // Level 7 is the value the level terms below are judged against.
        Constant.gameLevel = 7;
        assertTrue(ConditionUtils.app("", "video", "home", null));
        // Within a term, | separates alternatives; && joins terms that must all hold, and spaces
        // around && are allowed.
        assertTrue(ConditionUtils.app("adtype=video|banner && level>=5", "video", "home", null));
        // level>7 fails at level 7, so the whole expression fails.
        assertFalse(ConditionUtils.app("adtype=video&&level>7", "video", "home", null));
        assertFalse(ConditionUtils.app("page!=home", "video", "home", null));
        // A bound that is not a number does not match.
        assertFalse(ConditionUtils.appByAdType("level<x", "video"));

        // Index 0 fails on its page term, while the empty condition at priority 1 and level<10 at
        // priority 5 both match. The higher priority wins, so the result is index 2.
        assertEquals(2, ConditionUtils.ad(Arrays.asList(condition("page=shop", 9), condition("", 1), condition("level<10", 5)),
                "video", "home", null));
        // -1 is returned when no condition in the list matches.
        assertEquals(-1, ConditionUtils.ad(Arrays.asList(condition("page=shop", 9)), "video", "home", null));
    }

    @Test
    public void controlsOfTheAppConfigHoldBackWhatTheyMatch() {
        AppStart.cache.put("last_app_cfg", "{\"ctrl\":{\"ad_ctrl\":[{\"condition\":\"adtype=splash&&page=switchin\"}],"
                + "\"gift_ctrl\":[{\"condition\":\"\"}],\"check_ctrl\":[{\"condition\":\"level>100\"}]}}");

        // The ad_ctrl entry needs both terms, so only a splash on switchin matches.
        assertTrue(ConditionUtils.adCtrl("splash", "switchin", null));
        assertFalse(ConditionUtils.adCtrl("interstitial", "switchin", null));
        assertFalse(ConditionUtils.giftCtrl());
        assertTrue(ConditionUtils.checkCtrl("check_ctrl"));
        assertFalse(ConditionUtils.conditionResult());
        // A control name absent from the config gives false.
        assertFalse(ConditionUtils.checkCtrl("other_ctrl"));
    }
}
