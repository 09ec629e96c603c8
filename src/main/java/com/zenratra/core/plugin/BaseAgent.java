/*
 * Tracks the foreground activity through lifecycle callbacks that init registers, and fetches the
 * app config into AppStart.cache. The HTTP answer arrives on a background thread, so done posts
 * the callback to the main thread through HANDLER. setAge updates Constant and the cache together,
 * so the age survives restarts.
 */
package com.zenratra.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenratra.utils.DLog;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Keeps the current activity and the app config for the SDKs.
 */
public class BaseAgent {

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The activity last resumed. */
    public static Activity currentActivity;

    static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                // Set on create as well as on resume, so an activity is available before its first
                // resume.
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the current one, so a newer
                // activity that has already resumed is kept.
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    /**
     * Fetches the app config into the cache (last_app_cfg, and update_data_time in seconds), then
     * calls back, on the main thread, whether or not the fetch succeeded.
     */
    public static void updateInfo(final InfoUpdateCallback callback) {
        // String.valueOf turns a missing APP_KEY into the text null, which is then sent as the
        // query value.
        HttpUtils.get(Constant.APP_CONFIG_URL, Collections.singletonMap("appkey", String.valueOf(Constant.appkey)), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e("app config not fetched: " + e.getMessage());
                done(callback);
            }

            @Override
            public void onResponse(Response response) {
                // Any other status leaves the cache and isLoadComplete unchanged but still calls
                // back.
                if (response.responseCode == 200) {
                    AppStart.cache.put("last_app_cfg", new String(response.responseContent, StandardCharsets.UTF_8));
                    // Stored in seconds, the same unit as Constant.pushUpdateTime.
                    AppStart.cache.putLong("update_data_time", System.currentTimeMillis() / 1000);
                    Constant.isLoadComplete = true;
                }
                done(callback);
            }
        });
    }

    private static void done(final InfoUpdateCallback callback) {
        // A null callback skips the post.
        if (callback != null) HANDLER.post(new Runnable() {
            public void run() {
                callback.onCall();
            }
        });
    }

    /**
     * The user's age, from the age dialog; kept for the next start.
     */
    public static void setAge(int age) {
        Constant.agreeChildren = age;
        AppStart.cache.putInt("age", age);
    }
}
