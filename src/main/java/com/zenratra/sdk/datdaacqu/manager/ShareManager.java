/*
 * Assembles the fields of a share event from cached counters and totals. A lazily created
 * singleton owns one map, which shareInfo clears, fills and returns on every call. Unlike the
 * resource-use path, it only reads the consumption tally from the cached "resConsumption" string
 * and never updates it. For most absent values it writes "0" instead of leaving the key out. The
 * event and level counts come from EventDataUtils, and everything else comes from
 * EventDataManager.cacheUtils.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.sdk.datdaacqu.tools.TotalCurrencyUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareManager {
    private static final String TAG = "ShareManager";
    private static ShareManager mShareManager;
    /**
     * Output map handed directly to callers, so a caller holding it sees it cleared and refilled
     * on the next shareInfo call.
     */
    private HashMap<String, String> mShareMaps = new HashMap<String, String>();

    /**
     * No constructor reads the cache, so nothing is loaded until shareInfo runs. The first call
     * creates the instance and every later call returns that same object.
     */
    public static ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    /**
     * All fields go into one map that is reused across calls and cleared at the start of each, and
     * the same object is returned each time. Any exception stops filling partway through, leaving
     * the earlier keys from this call in place.
     */
    public Map<String, String> shareInfo(String eventName, Map<String, String> map) {
        // Clearing drops every key from the previous call before anything is written.
        mShareMaps.clear();
        try {
            //1.游戏总游戏时间
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d("ShareManager => Get shareInfo PLAY_TIME: " + playTime);
            mShareMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            //2.share 事件id
            mShareMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.SHARE.getName());
            //4.事件发生时间戳
            long currentTime = TimeHelper.getCurrentTime();
            mShareMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d("ShareManager => Get shareInfo EVENT_TIME: " + currentTime);
            //5.当前事件次数
            int currdEventCount = EventDataUtils.currdEventCount(EventNameConstant.SHARE.getName());
            mShareMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d("ShareManager => Get shareInfo EVENT_COUNT: " + currdEventCount);
            //6.Event事件总发生次数
            int eventTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.SHARE.getName());
            mShareMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d("ShareManager => Get shareInfo EVENT_TOTAL_COUNT: " + eventTotalCount);
            //8.关卡事件次数
            int leveEventCount = EventDataUtils.leveEventCount(eventName, map);
            mShareMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d("ShareManager => Get shareInfo LEVEL_EVENT_COUNT: " + leveEventCount);
            //9.关卡每日事件次数
            int leveDayEventCount = EventDataUtils.leveDayEventCount(eventName, map);
            mShareMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d("ShareManager => Get shareInfo LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);
            //10.启动次数
            int integer = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            mShareMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(integer));
            LogUtils.d("ShareManager => Get shareInfo START_COUNT: " + String.valueOf(integer));
            //11.启动总数
            int startTotalCount = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mShareMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(startTotalCount));
            LogUtils.d("ShareManager => Get shareInfo START_TOTAL_COUNT: " + String.valueOf(startTotalCount));
            //12.使用天数
            mShareMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            //13.连续使用天数
            mShareMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));
            //14.当前用户关卡等级
            String currentLevel = EventDataUtils.currentLevel(map);
            mShareMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d("ShareManager => Get shareInfo START_TOTAL_COUNT: " + String.valueOf(startTotalCount));

            //15.总虚拟货币
            TotalCurrencyUtils.setTotalCurrency(mShareMaps,"ShareManager => Get shareInfo ");
            //16.总金币
            int resGetTotalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            if (resGetTotalCoins != -1) {
                mShareMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(resGetTotalCoins));
                LogUtils.d("ShareManager => Get shareInfo TOTAL_COINS: " + resGetTotalCoins);
            }else{
                mShareMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo TOTAL_COINS: 0");
            }
            //18.总钻石
            int resGetTotalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (resGetTotalDiamond != -1) {
                mShareMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(resGetTotalDiamond));
                LogUtils.d("ShareManager => Get shareInfo TOTAL_DIAMOND: " + resGetTotalDiamond);
            }else {
                mShareMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo TOTAL_DIAMOND: 0");
            }
            //20.总经验值
            int resGetTotalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (resGetTotalExperience != -1) {
                mShareMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(resGetTotalExperience));
                LogUtils.d("ShareManager => Get shareInfo TOTAL_EXPERIENCE: " + resGetTotalExperience);
            }else {
                mShareMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo TOTAL_EXPERIENCE: 0");
            }

            String total_dollar = EventDataManager.cacheUtils.getString("total_dollar");
            // An empty string counts as missing and becomes "0".
            if (total_dollar != null && !TextUtils.isEmpty(total_dollar)) {
                mShareMaps.put(EventConstant.TOTAL_DOLLAR.getName(), total_dollar);
                LogUtils.d("ShareManager => Get shareInfo TOTAL_DOLLAR: " + total_dollar);
            }else {
                mShareMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo TOTAL_DOLLAR: 0");
            }

            // The explicit default of 0 means a missing purchase count reads as 0.
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount",0);
            mShareMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d("ShareManager => putAll shareInfo TOTAL_IAP_COUNT: " + totalIapCount);

            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Only null falls back to "0", so an empty stored amount passes through unchanged.
            if (totalIapAmount != null) {
                mShareMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d("ShareManager => Get shareInfo TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mShareMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            /**
             * Prop
             */
            String resGetTotalPropNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            // PROP_NOW is always present in this map, with "0" standing in when nothing is cached.
            if (resGetTotalPropNow != null) {
                mShareMaps.put(EventConstant.PROP_NOW.getName(), resGetTotalPropNow);
                LogUtils.d("ShareManager => Get shareInfo PROP_NOW: " + resGetTotalPropNow);
            }else {
                mShareMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo PROP_NOW: 0");
            }
            // This is the string that ResUseManager.resConsumption last stored. Sharing reports it
            // but never changes it, so it only moves when a resource-use event is processed.
            String data = EventDataManager.cacheUtils.getString("resConsumption");
            if (data != null) {
                mShareMaps.put(EventConstant.RES_CONSUMPTION.getName(), data);
                LogUtils.d("ShareManager => Get shareInfo RES_CONSUMPTION: " + data);
            }else {
                mShareMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo RES_CONSUMPTION: 0");
            }
            // first_start_time
            String first_start_time = EventDataManager.cacheUtils.getString("first_start_time");
            // Each first-time field falls back to "0" only when its cache entry is null.
            if (first_start_time != null) {
                mShareMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
                LogUtils.d("ShareManager => Get shareInfo FIRST_START_TIME: " + first_start_time);
            } else {
                mShareMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo FIRST_START_TIME: 0");
            }
            // 第一次进入商店
            String first_enter_iap_store = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (first_enter_iap_store != null) {
                mShareMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store);
                LogUtils.d("ShareManager => Get shareInfo FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
            } else {
                mShareMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo FIRST_ENTER_IAP_STORE: 0");
            }
            // 第一次启动内购
            String first_start_iap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (first_start_iap != null) {
                mShareMaps.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
                LogUtils.d("ShareManager => Get shareInfo FIRST_START_IAP: " + first_start_iap);
            } else {
                mShareMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d("ShareManager => Get shareInfo FIRST_START_IAP: 0");
            }
            // 第一次启动内购成功
            String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (_firstStartIapOk != null) {
                mShareMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
                LogUtils.d("ShareManager => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
            } else {
                mShareMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d("ShareManager => Get FIRST_START_IAP_OK: 0");
            }
            LogUtils.d("ShareManager => putAll mShareMaps to eventMap.");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        // The same map object is returned on every call.
        return mShareMaps;
    }
}
