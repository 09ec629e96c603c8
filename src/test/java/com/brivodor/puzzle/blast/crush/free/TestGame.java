/*
 * Shared harness for every test class: a local MockWebServer answers by path with the ad and app
 * configs read from stubs/server, the activity is built through Robolectric, and what the game
 * sent to Unity is read back from ShadowLog. launch replaces the static controller each time. idle
 * and await advance the main looper in 100 ms steps while letting real time pass for network
 * threads. The query helpers scan the whole log, so callers clear it to limit what they check.
 */
package com.brivodor.puzzle.blast.crush.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.torronex.R;
import com.zenratra.utils.http.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game as the tests start it: a local peer answering as the SDKs' servers (with the configs of
 * stubs/server), the activity built by Robolectric, and what reaches Unity read from the log.
 */
public final class TestGame {

    public static final MockWebServer PEER = new MockWebServer();
    /** The plain ad and app configs the peer serves. */
    public static volatile String adConfig;
    /**
     * Volatile because the peer's dispatcher thread reads these on each request while tests may
     * swap adConfig between fetches.
     */
    public static volatile String appConfig;
    /** The requests to the report and event endpoints. */
    public static final BlockingQueue<RecordedRequest> REPORTS = new LinkedBlockingQueue<>();

    /** Starts the peer; call from @BeforeClass, before the app is created. */
    public static void start() throws Exception {
        // Paths are relative, so the working directory must contain stubs/server.
        adConfig = Files.readString(Path.of("stubs/server/adconfig.json"));
        appConfig = Files.readString(Path.of("stubs/server/appconfig.json"));
        PEER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The ad config is encoded with the fourth path segment as key: for /host/v5/1/KEY
                // the split gives "", host, v5, 1, KEY, so index 4 is KEY.
                if (path.startsWith("/ads-config.example/v5/1/")) return new MockResponse().setBody(encode(adConfig, path.split("/")[4]));
                if (path.startsWith("/app-config.example/config")) return new MockResponse().setBody(appConfig);
                if (path.startsWith("/aos.sdkservice.example/getTime")) {
                    return new MockResponse().setBody(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                }
                if (path.startsWith("/aos.timeservice.example/getTime")) return new MockResponse().setBody("{\"checkTime\":true}");
                if (path.startsWith("/rate.sdkservice.example/")) return new MockResponse().setBody("USD:1\nCNY:7.0");
                // Checked after the specific prefixes, so every other path containing /log is
                // queued as a report and answered with an empty 200.
                if (path.contains("/log")) {
                    REPORTS.add(request);
                    return new MockResponse();
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        PEER.start();
        // Set after start so the URL carries the port the server is bound to.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, PEER.url("/").toString());
    }

    /**
     * XORs each UTF-8 byte of the text with the key's bytes repeated, then Base64-encodes; with a
     * 3-byte key, byte 4 uses key[1]. The key must not be empty, since i % 0 throws
     * ArithmeticException for any non-empty text.
     */
    static String encode(String text, String appKey) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = appKey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        return Base64.getEncoder().encodeToString(data);
    }

    /** The last launched activity's lifecycle. */
    public static ActivityController<UnityPlayerActivity> controller;

    /**
     * Runs create, start, resume and visible on a new activity, keeps its controller for tests
     * that drive the lifecycle, and idles 300 ms so startup work runs.
     */
    public static UnityPlayerActivity launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible();
        idle(300);
        return controller.get();
    }

    /** Answers the age dialog with a birthday in May 2000, as a user would. */
    public static void answerAge() {
        // The latest dialog must be the age dialog; clicking its birthday field opens the date
        // dialog, which becomes the latest.
        Dialog age = ShadowDialog.getLatestDialog();
        age.findViewById(R.id.torronex_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.torronex_numberPickerView)).setValue(2000 - 1900 + 2);
        ((NumberPicker) date.findViewById(R.id.torronex_numberPickerView2)).setValue(5);
        date.findViewById(R.id.torronex_confim).performClick();
        age.findViewById(R.id.torronex_yes).performClick();
        idle(300);
    }

    /** Lets the main looper and the network run for a while. */
    public static void idle(long millis) {
        // Always at least one pass; each advances the looper's clock 100 ms but sleeps only 20 ms
        // of real time, so scheduled main-thread work outruns the wall clock while network threads
        // get real time to answer.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) {
        // Checks before idling, so a condition already true returns at once; after ten seconds of
        // real time it returns false rather than throwing.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            idle(100);
        }
        return true;
    }

    /** The first shown view of the type in the tree, or null. */
    public static View find(View view, Class<?> type) {
        // A view that is not VISIBLE hides its whole subtree, even when it matches; the search is
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What reached Unity, in order. */
    public static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Unity".equals(item.tag) && item.msg.startsWith("UnitySendMessage")) messages.add(item.msg);
        }
        return messages;
    }

    /**
     * True only if a single message contains every part; parts spread across messages do not
     * match.
     */
    public static boolean unityGot(String... parts) {
        for (String message : unity()) {
            boolean all = true;
            for (String part : parts) all &= message.contains(part);
            if (all) return true;
        }
        return false;
    }

    /**
     * Checks messages only, not tags; String.valueOf keeps a null message from throwing.
     */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (String.valueOf(item.msg).contains(text)) return true;
        }
        return false;
    }
}
