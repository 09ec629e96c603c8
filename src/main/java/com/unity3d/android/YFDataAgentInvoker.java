/*
 * Static wrappers that pass app lifecycle and analytics calls to YFDataAgent. Init takes the
 * Application and only logs whether the agent started, and onDestroy maps to exitApp. trackEvents
 * turns a JSON object string into a Map before sending it.
 */
package com.unity3d.android;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenratra.sdk.datdaacqu.YFDataAgent;
import com.zenratra.sdk.datdaacqu.listener.AcquInitCallBack;

import java.util.Arrays;
import java.util.Map;

public class YFDataAgentInvoker {

    public static void init(Application context) {
        // Only the outcome is logged; the failure code and description are not.
        YFDataAgent.init(context, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.i("YFDataAgentInvoker", ">>> MyApplication_onInitSuccess");
            }

            @Override
            public void onInitFailed(int code, String des) {
                Log.i("YFDataAgentInvoker", ">>> MyApplication_onInitFailed");
            }
        });

    }

    public static void setLogSwitch(boolean state) {
        YFDataAgent.setLogSwitch(state);
    }

    public static void onResume() {
        YFDataAgent.onResume();
    }

    public static void onPause() {
        YFDataAgent.onPause();
    }

    public static void onDestroy() {
        YFDataAgent.exitApp();
    }

    public static void setCustomShopEventPages(String[] pages) {

        Log.i("YFDataAgentInvoker", ">>> setCustomShopEventPages " + Arrays.toString(pages));
        YFDataAgent.setCustomShopEventPages(pages);
    }

    public static void trackEvents(String eventId, String mapString) {

        try {
            // fastjson parses the text as an object, so {"level":"3"} becomes a one-entry map;
            // malformed text throws, is logged, and the event is dropped.
            YFDataAgent.trackEvents(eventId, JSON.parseObject(mapString, Map.class));
        } catch (Exception e) {
            Log.e("YFDataAgentInvoker", "解析MapString异常, " + e.getMessage());
        }

    }
}
