/*
 * Tests the event agent end to end against a MockWebServer that plays the time, exchange-rate and
 * log servers. The base URL is set through a system property for the whole class. The dispatcher
 * parses each posted batch into one map per event and queues the maps on RECEIVED, which sent()
 * drains in order. The flags offline and timeDown make the log host or the time service drop the
 * connection, and serverTime fixes the clock the time service reports. Before each test the flags
 * are reset, the queue is cleared and the server time is synced; tests that resync at a fixed time
 * restore a live clock at their end.
 */
package com.zenratra.sdk.datdaacqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.android.YFDataAgentInvoker;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.manager.AppInfoManager;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;
import com.zenratra.sdk.datdaacqu.tools.ShopPageHelper;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.HttpUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The event SDK as MyApplication starts it, against a local peer standing for its servers.
 */
@RunWith(RobolectricTestRunner.class)
public class YFDataAgentTest {

    private static final MockWebServer SERVER = new MockWebServer();
    /** Each event the peer received, with the host it was sent to under "host". */
    private static final BlockingQueue<Map<String, String>> RECEIVED = new LinkedBlockingQueue<>();
    /**
     * Drops uploads to the eventlog host only; other log hosts still receive events.
     */
    private static volatile boolean offline;
    /**
     * When set, time requests are disconnected so that a sync fails.
     */
    private static volatile boolean timeDown;
    /**
     * Time the time service reports, as yyyyMMddHHmmss; null means the current time.
     */
    private static volatile String serverTime;

    @BeforeClass
    public static void startPeer() throws Exception {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/aos.sdkservice.example/getTime")) {
                    if (timeDown) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                    return new MockResponse().setBody(serverTime != null ? serverTime
                            : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                }
                // The exchange-rate table as currency:rate lines, with USD at 1 and CNY at 7.0.
                if (path.equals("/rate.sdkservice.example/rate.info")) return new MockResponse().setBody("USD:1\nCNY:7.0");
                // Any path that is not a log upload gets a 404.
                if (!path.endsWith("/log")) return new MockResponse().setResponseCode(404);
                // For "/eventlog.example/log" the split gives "", the host and "log", so index 1
                // is the host name.
                String host = path.split("/")[1];
                if (offline && host.equals("eventlog.example")) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                // Events in a batch are joined by _@_@_, and each event is a URL-encoded query
                // string. Splitting at the first = only keeps any = that appears inside a value.
                for (String record : request.getBody().readUtf8().split("_@_@_")) {
                    Map<String, String> event = new HashMap<>();
                    for (String pair : record.split("&")) {
                        String[] kv = pair.split("=", 2);
                        event.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    }
                    // The host is stored as a field so that tests can tell which log server got
                    // each event.
                    event.put("host", host);
                    RECEIVED.add(event);
                }
                return new MockResponse();
            }
        });
        SERVER.start();
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, SERVER.url("/").toString());
    }

    @AfterClass
    public static void stopPeer() throws Exception {
        System.clearProperty(HttpUtils.BASE_URL_PROPERTY);
        SERVER.shutdown();
    }

    @Before
    public void synced() throws Exception {
        // A test that fails midway can leave the flags set, so they are reset before syncing.
        offline = false;
        timeDown = false;
        // Drops events left over from earlier tests, so sent() only sees this test's events.
        RECEIVED.clear();
        awaitSync();
    }

    private static void awaitSync() throws InterruptedException {
        // Makes up to 100 tries 100 ms apart, about 10 s; a server time of zero or less means no
        // sync has succeeded yet.
        for (int i = 0; i < 100 && TimeHelper.getServerTime() <= 0; i++) {
            EventDataManager.getInstance().initServerTime();
            Thread.sleep(100);
        }
        assertTrue("time synced", TimeHelper.getServerTime() > 0);
    }

    /** Ends the agent's session and syncs again at the given server time (null: now). */
    private static void resyncAt(String time) throws InterruptedException {
        YFDataAgent.exitApp();
        serverTime = time;
        awaitSync();
    }

    /** Queues a rate event while the time service is down and the server's clock runs an hour ahead. */
    private static void queueRateAnHourBehindTheServer(String status) {
        // Moves the device clock past the previous sync before the session is ended.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        YFDataAgent.exitApp();
        // The time is an hour ahead of the device clock, but with timeDown set it is only served
        // once the time service answers again.
        serverTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 3600_000));
        timeDown = true;
        // This sync attempt fails, so the rate event below cannot be stamped against server time
        // and waits in the agent's queue.
        EventDataManager.getInstance().initServerTime();
        YFDataAgent.trackEvents("rate", map("function_type", "rate", "function_status", status));
    }

    /**
     * Takes received events in arrival order and discards those with another event_name, until one
     * named eventName arrives. It waits up to 10 s for each event and fails the test if none
     * comes.
     */
    private static Map<String, String> sent(String eventName) throws InterruptedException {
        Map<String, String> event;
        do {
            event = RECEIVED.poll(10, TimeUnit.SECONDS);
            if (event == null) throw new AssertionError("not received: " + eventName);
        } while (!eventName.equals(event.get("event_name")));
        return event;
    }

    /**
     * Builds a map from alternating keys and values, so "a", "1", "b", "2" gives {a=1, b=2}.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    @Test
    public void everyEventNameArrivesWithTheCommonFields() throws Exception {
        // Each name in EventNameConstant is tracked with no fields, and each must reach the
        // eventlog host carrying the app key.
        for (EventNameConstant name : EventNameConstant.values()) {
            YFDataAgent.trackEvents(name.getName(), new HashMap<>());
            Map<String, String> event = sent(name.getName());
            assertEquals("eventlog.example", event.get("host"));
            assertEquals("demo-app-key", event.get("appkey"));
            // The sign must equal encryptToSHA over the app key, event_time and the none field,
            // joined in that order, so the expected value is rebuilt from the received fields.
            assertEquals(EncryptUtils.encryptToSHA("demo-app-key" + event.get("event_time") + event.get("none")), event.get("sign"));
        }
        // Through the JSON entry point, model "classic" and level_id "4" give current_level
        // "classic:4".
        YFDataAgentInvoker.trackEvents("levelenter", "{\"model\":\"classic\",\"level_id\":\"4\",\"level_target\":\"20\"}");
        assertEquals("classic:4", sent("levelenter").get("current_level"));
    }

    @Test
    public void eventsMissingARequiredFieldAreDropped() throws Exception {
        ShadowLog.clear();
        // loadfailed lacks load_step, shoppurchase lacks purchase_currency and incentivead lacks
        // ads_status, as the log checks below name; levelstart has no fields at all.
        YFDataAgent.trackEvents("loadfailed", map("custom_check", "load_step", "model", "classic"));
        YFDataAgent.trackEvents("shoppurchase", map("eventTag", "shop_purchase", "purchase_id", "gems",
                "purchase_handle", "success", "purchase_price", "990000"));
        YFDataAgent.trackEvents("incentivead", map("eventTag", "reject_ad"));
        YFDataAgent.trackEvents("levelstart", new HashMap<>());
        YFDataAgent.trackEvents("rate", map("eventTag", "rate", "function_type", "rate", "function_status", "5"));

        // The complete rate event is the one expected to arrive, and nothing is left in the queue
        // after it.
        assertEquals("5", sent("rate").get("function_status"));
        assertTrue(RECEIVED.isEmpty());
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("Please pass in the required field : load_step"));
        assertTrue(log.contains("Please pass in the required field : purchase_currency"));
        assertTrue(log.contains("Please pass in the required field : ads_status"));
    }

    @Test
    public void totalsAndPropsRunFromTheCache() throws Exception {
        // Coins a former run of the app kept.
        EventDataManager.cacheUtils.putInt("resGetTotalCoins_coins", 70);
        // Diamonds start from nothing, so getting 5 gives total_diamond 5, while total_coins
        // reports the cached 70.
        YFDataAgent.trackEvents("resget", map("res_type", "diamond", "res_handle", "get", "diamond", "5"));
        Map<String, String> get = sent("resget");
        assertEquals("70", get.get("total_coins"));
        assertEquals("5", get.get("total_diamond"));

        // Using 30 of the 70 coins leaves 40, and res_consumption lists coins:30.
        YFDataAgent.trackEvents("resuse", map("res_type", "coins", "res_handle", "use", "coins", "30"));
        Map<String, String> use = sent("resuse");
        assertEquals("40", use.get("total_coins"));
        assertTrue(use.get("res_consumption").contains("coins:30"));

        // 500 is more than the 40 held, and the reported total stays at 40.
        YFDataAgent.trackEvents("resuse", map("res_type", "coins", "res_handle", "use", "coins", "500"));
        assertEquals("40", sent("resuse").get("total_coins"));

        // Gets 50 currency first, so that using 10 stays within what is held.
        YFDataAgent.trackEvents("resget", map("res_type", "currency", "res_handle", "get", "currency", "50"));
        sent("resget");
        YFDataAgent.trackEvents("resuse", map("res_type", "currency", "res_handle", "use", "currency", "10"));
        assertTrue(sent("resuse").get("res_consumption").contains("currency:10"));

        // Props are counted per prop_id: getting 3 hammer7 gives hammer7:3, and using 2 then
        // leaves hammer7:1.
        YFDataAgent.trackEvents("resget", map("res_type", "prop", "res_handle", "get", "prop_id", "hammer7", "res_prop_num", "3"));
        assertEquals("hammer7:3", sent("resget").get("prop_now"));
        YFDataAgent.trackEvents("resuse", map("res_type", "prop", "res_handle", "use", "prop_id", "hammer7", "res_prop_num", "2"));
        Map<String, String> prop = sent("resuse");
        assertEquals("hammer7:1", prop.get("prop_now"));
        assertTrue(prop.get("res_consumption").contains("hammer7:2"));
    }

    @Test
    public void purchasesConvertAtTheirOwnCurrencysRate() throws Exception {
        // Waits up to about 5 s for the table from the rate service to be cached under
        // REQUEST_RATE.
        for (int i = 0; i < 100 && EventDataManager.cacheUtils.getString("REQUEST_RATE") == null; i++) Thread.sleep(50);
        // purchase_price is given in millionths, so 6990000 is 6.99.
        YFDataAgent.trackEvents("shoppurchase", map("event_page", "shop", "purchase_id", "gems", "purchase_handle", "success",
                "purchase_price", "6990000", "purchase_currency", "CNY"));
        Map<String, String> cny = sent("shoppurchase");
        // 6.99 CNY at 7.0 per dollar is 0.99857..., so only the leading digits are compared.
        assertTrue(cny.get("dollar"), cny.get("dollar").startsWith("0.9985"));
        assertEquals("CNY:6.99", cny.get("total_iap_amount"));

        YFDataAgent.trackEvents("shoppurchase", map("event_page", "shop", "purchase_id", "gems", "purchase_handle", "success",
                "purchase_price", "990000", "purchase_currency", "JPY"));
        // JPY has no entry in the table, and the dollar field carries the price of 0.99 as given.
        assertEquals("0.99", sent("shoppurchase").get("dollar"));
    }

    @Test
    public void dayCountersStartAgainForEachLevelAndStreaksCrossMonthEnds() throws Exception {
        // Server time is set to the day after the cached streak day, across a month end.
        resyncAt("20240301120000");
        try {
            // Counts kept on an earlier day, and a five-day streak up to yesterday, February 29.
            EventDataManager.cacheUtils.putInt("shareclassic1leveDayEventCount", 3);
            EventDataManager.cacheUtils.putInt("shareclassic2leveDayEventCount", 3);
            EventDataManager.cacheUtils.putInt("shareSinaDayContinueseDay", 20240229);
            EventDataManager.cacheUtils.putInt("LunchEventContinueseDay", 5);
            EventDataManager.cacheUtils.putLong("ContinueseDay_SystemHasRunTime", -100000);

            YFDataAgent.trackEvents("share", map("model", "classic", "level_id", "1"));
            // Counts kept on an earlier day restart, so the first share of each level reports 1
            // and the second share of level 2 reports 2.
            assertEquals("1", sent("share").get("level_day_event_count"));
            YFDataAgent.trackEvents("share", map("model", "classic", "level_id", "2"));
            assertEquals("1", sent("share").get("level_day_event_count"));
            YFDataAgent.trackEvents("share", map("model", "classic", "level_id", "2"));
            assertEquals("2", sent("share").get("level_day_event_count"));

            YFDataAgent.trackEvents("launch", new HashMap<>());
            // The five-day streak ending the day before continues, so launch reports 6.
            assertEquals("6", sent("launch").get("continue_use_day"));
        } finally {
            // Puts the server clock back to now for the tests that follow.
            resyncAt(null);
        }
    }

    @Test
    public void eventsThatCouldNotBeSentAreStoredAndSentByTheNextPass() throws Exception {
        // Stamped a minute after the sync.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Only eventlog uploads are disconnected, so this event fails to send and is stored.
        offline = true;
        YFDataAgent.trackEvents("follow", map("function_type", "follow", "function_handle", "page", "function_status", "1"));
        // Gives the failed send time to finish before the connection is allowed again.
        Thread.sleep(1000);
        offline = false;

        // The stored event is resent to the collector host, not to the host of the first attempt.
        EventDataManager.getInstance().sendFailedData();
        Map<String, String> resent = sent("follow");
        assertEquals("collector.example", resent.get("host"));
    }

    @Test
    public void aFailedSyncIsTriedAgainAndTheQueueIsSentSigned() throws Exception {
        queueRateAnHourBehindTheServer("4");
        // Waits a second while the time service is down, during which nothing may arrive.
        Thread.sleep(1000);
        assertTrue(RECEIVED.isEmpty());

        timeDown = false;
        // Once a sync succeeds, the queued event is sent without another track call.
        awaitSync();
        Map<String, String> queued = sent("rate");
        assertEquals("eventlog.example", queued.get("host"));
        assertEquals(EncryptUtils.encryptToSHA("demo-app-key" + queued.get("event_time") + queued.get("none")), queued.get("sign"));
        // first_start_time carries the agent's aligned first start time.
        assertEquals(TimeHelper.getHasAlignedFirstTime(), queued.get("first_start_time"));
        resyncAt(null);
    }

    @Test
    public void aQueueWhoseFlushFailsIsShiftedOnceAndSentByTheNextPass() throws Exception {
        // The event is queued the same way, but this time the upload after the sync also fails.
        queueRateAnHourBehindTheServer("3");
        offline = true;
        timeDown = false;
        awaitSync();
        Thread.sleep(1000);
        offline = false;

        EventDataManager.getInstance().sendFailedData();
        // The check allows 600 s, so a stamp still an hour away from the current server-aligned
        // time fails it.
        long eventTime = Long.parseLong(sent("rate").get("event_time"));
        assertTrue(Math.abs(TimeHelper.getCurrentTime() - eventTime) < 600);
        resyncAt(null);
    }

    @Test
    public void aPauseResultOffTheShopCarriesNoShopStayTime() throws Exception {
        // Going to the shop from the shop page reports a stay time of 0, while going home without
        // a page reports none.
        YFDataAgent.trackEvents("levelpauseresult", map("event_gotopage", "shop", "event_page", "shop"));
        assertEquals("0", sent("levelpauseresult").get("shop_stay_time"));
        YFDataAgent.trackEvents("levelpauseresult", map("event_gotopage", "home"));
        assertNull(sent("levelpauseresult").get("shop_stay_time"));
    }

    @Test
    public void exitAppStoresWhatIsPendingForTheNextSession() throws Exception {
        // Ends the running session. With the time service down, userexit cannot be sent, and the
        // second exitApp stores it.
        YFDataAgent.exitApp();
        timeDown = true;
        YFDataAgent.trackEvents("userexit", new HashMap<>());
        YFDataAgent.exitApp();
        timeDown = false;

        // The stored userexit goes out after the next sync, to the collector host.
        awaitSync();
        assertEquals("collector.example", sent("userexit").get("host"));
    }

    @Test
    public void timezoneKeepsItsSignAndMinutes() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Kolkata is five and a half hours ahead, so its minutes show as :30; Sao Paulo is
            // three hours behind and shows no minutes part.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("GMT+5:30", AppInfoManager.getInstance().appInfos(RuntimeEnvironment.getApplication()).get("timezone"));
            TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
            assertEquals("GMT-3", AppInfoManager.getInstance().appInfos(RuntimeEnvironment.getApplication()).get("timezone"));
        } finally {
            // The default zone is process-wide, so it is put back for the tests that follow.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void setCustomShopEventPagesAddsToTheDefaults() {
        // Custom page names are added to the defaults rather than replacing them.
        YFDataAgent.setCustomShopEventPages(new String[]{"treasure"});
        List<String> pages = new ArrayList<>(ShopPageHelper.getShopPages());
        assertTrue(pages.contains("treasure"));
        assertTrue(pages.contains("shop_purchase"));
    }

    @Test
    public void setLogSwitchTurnsDebugLinesOnAndOff() {
        ShadowLog.clear();
        // With logging on, a levelstart with no fields logs a debug line; once logging is off,
        // nothing mentioning levelstop appears.
        YFDataAgent.setLogSwitch(true);
        YFDataAgent.trackEvents("levelstart", new HashMap<>());
        YFDataAgent.setLogSwitch(false);
        YFDataAgent.trackEvents("levelstop", new HashMap<>());

        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("maps event_name is error: levelstart"));
        assertTrue(!log.contains("levelstop"));
    }
}
