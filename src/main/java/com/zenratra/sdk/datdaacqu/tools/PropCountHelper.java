/*
 * Keeps item counts in EventDataManager's cache, one entry per item id, plus a comma-joined list
 * of every id ever updated under "my_all_porp_ids". updatePropCount adds a delta to the stored
 * count and records the id. getResTotalPropNowMap rebuilds the in-memory map from the cache on
 * each call, so it reflects the cache rather than earlier changes to the map.
 */
package com.zenratra.sdk.datdaacqu.tools;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.manager.EventDataManager;

import java.util.Arrays;
import java.util.HashMap;

public class PropCountHelper {
    /**
     * After init this holds only ids with a positive count; updatePropCount may add zero or
     * negative counts until the next init.
     */
    private static HashMap<String, String> resTotalPropNowMap = new HashMap<>();


    /**
     * 初始化道具
     */
    public static void init() {
        if (resTotalPropNowMap == null) {
            resTotalPropNowMap = new HashMap<>();
        } else {
            resTotalPropNowMap.clear();
        }
        String propKeys = getPropKeys();
        if (!TextUtils.isEmpty(propKeys)) {
            // Example: keys "sword,shield" with cached counts 3 and 0 yield {sword=3}.
            String[] keys = propKeys.split(",");
            int size = keys.length;
            for (int i = 0; i < size; i++) {
                String k = keys[i];
                int value = EventDataManager.cacheUtils.getInt(k, 0);
                if (value > 0) {
                    resTotalPropNowMap.put(k, String.valueOf(value));
                }
            }
        }
    }

    /**
     * 获取道具数量
     */
    public static int getCountById(String propId) {
        return EventDataManager.cacheUtils.getInt(propId, 0);
    }

    /**
     * 更新道具数据
     */
    public static void updatePropCount(String propId, int num) {
        // Example: a stored count of 5 and num -2 give 3; no lower bound is applied.
        int count = getCountById(propId) + num;

        if (resTotalPropNowMap == null) {
            resTotalPropNowMap = new HashMap<>();
        }
        resTotalPropNowMap.put(propId, String.valueOf(count));
        EventDataManager.cacheUtils.putInt(propId, count);
        addPropKey(propId);
    }

    /**
     * 获取所有道具ids ( 用逗号拼接)
     */
    private static String getPropKeys() {
        return EventDataManager.cacheUtils.getString("my_all_porp_ids");
    }

    private static void addPropKey(String key) {
        String propKeys = getPropKeys();
        if (TextUtils.isEmpty(propKeys)) {
            propKeys = key;
        } else {
            // Compares whole ids, so "a1" does not count as present when only "a10" is stored.
            if (!Arrays.asList(propKeys.split(",")).contains(key)) {
                propKeys = propKeys + "," + key;
            }
        }
        EventDataManager.cacheUtils.put("my_all_porp_ids", propKeys);
    }

    public static HashMap<String, String> getResTotalPropNowMap() {
        // The returned object is the shared static map, which the next call clears and refills.
        init();
        return resTotalPropNowMap;
    }
}
