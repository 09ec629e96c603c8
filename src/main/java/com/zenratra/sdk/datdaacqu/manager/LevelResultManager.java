/*
 * Assembles the string-to-string field map sent with a level result event. A lazily created
 * singleton holds one HashMap. leveResultInfos clears it, stamps the event name, then fills it in
 * a fixed order from EventDataUtils counters, TimeHelper readings, values cached in
 * EventDataManager.cacheUtils, and the currency fields TotalCurrencyUtils adds. Totals cached as
 * -1 and null cached strings become "0". Steps and keys match the level pause builder except that
 * no shop stay time is computed, so eventMap is read only by the counter and level helpers.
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

/**
 * Reached through getInstance; the constructor is public, so a separately built instance would
 * have its own map that getInstance never hands out.
 */
public class LevelResultManager{

    private final static String TAG = "LevelResultManager";

    /**
     * Null until getInstance first runs; after that it always points to the same instance.
     */
    private static LevelResultManager mLevelResultManager = null;

    /**
     * This map is shared across calls and cleared at the start of each. Each call fills the keys
     * below and returns the same instance to every caller.
     */
    private HashMap<String, String> mLevelResultMap;

    /**
     * Allocates the single map this instance clears and refills on every call.
     */
    public LevelResultManager() {
        mLevelResultMap = new HashMap<>();
    }

    /**
     * Lazily builds the instance on the first call; each later call returns that object, so every
     * caller shares one result map.
     */
    public static LevelResultManager getInstance() {
        if (mLevelResultManager == null) {
            mLevelResultManager = new LevelResultManager();
        }

        return mLevelResultManager;
    }

    /**
     * Fills the shared map for one level-result event and returns it. If an exception is thrown,
     * filling stops at that step and it is logged, but the map is still returned. Keys not reached
     * in this call are absent.
     */
    public Map<String, String> leveResultInfos(String eventID, Map<String, String> eventMap) {
        // Clearing first stops keys from the previous event's fill surviving into this one.
        mLevelResultMap.clear();
        // Set outside the try, so a call that throws at its first step still returns the event
        // name.
        mLevelResultMap.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.LEVELRESULT.getName());
        try {
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get LevelResult PLAY_TIME: " + playTime);
            mLevelResultMap.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

            // Both level counters are derived from eventID together with eventMap; EVENT_COUNT
            // below uses eventID alone.
            int leveEventCount = EventDataUtils.leveEventCount(eventID, eventMap);
            mLevelResultMap.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d(TAG + " => Get LevelResult LEVEL_EVENT_COUNT: " + leveEventCount);

            int leveDayEventCount = EventDataUtils.leveDayEventCount(eventID, eventMap);
            mLevelResultMap.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d(TAG + " => Get LevelResult LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

            int currdEventCount = EventDataUtils.currdEventCount(eventID);
            mLevelResultMap.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d(TAG + " => Get LevelResult EVENT_COUNT: " + currdEventCount);

            // No "0" fallback here: whatever EventDataUtils returns is stored, and since HashMap
            // permits null values, a null level is kept as a null entry.
            String currentLevel = EventDataUtils.currentLevel(eventMap);
            mLevelResultMap.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d(TAG + " => Get LevelResult CURRENT_LEVEL: " + currentLevel);

            long currentTime = TimeHelper.getCurrentTime();
            mLevelResultMap.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d(TAG + " => Get LevelResult EVENT_TIME: " + currentTime);

            // Launch statistics are copied raw, with no -1 check as for coins and diamonds below,
            // so a -1 read here would be sent as "-1".
            mLevelResultMap.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            mLevelResultMap.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
            mLevelResultMap.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            mLevelResultMap.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

            int eventTotalCount = EventDataUtils.eventTotalCount(eventID);
            mLevelResultMap.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));

            // TotalCurrencyUtils adds its currency keys directly into this map, after the launch
            // statistics and before the cached totals.
            TotalCurrencyUtils.setTotalCurrency(mLevelResultMap, TAG + " => Get LevelResult ");

            // A cached -1 means no total was stored and becomes "0"; for example, 1200 is sent as
            // "1200" and -1 as "0". The same applies to diamond and experience.
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            if (totalCoins != -1) {
                mLevelResultMap.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d(TAG + " => Get LevelResult TOTAL_COINS: " + totalCoins);
            } else {
                mLevelResultMap.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult TOTAL_COINS: 0");
            }

            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (totalDiamond != -1) {
                mLevelResultMap.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d(TAG + " => Get LevelResult TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mLevelResultMap.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult TOTAL_DIAMOND: 0");
            }

            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (totalExperience != -1) {
                mLevelResultMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d(TAG + " => Get LevelResult TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mLevelResultMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult TOTAL_EXPERIENCE: 0");
            }

            // Only this string field treats an empty string like null and sends "0"; the later
            // string fields fall back only on null.
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
                mLevelResultMap.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d(TAG + " => Get LevelResult TOTAL_DOLLAR: " + totalDollar);
            } else {
                mLevelResultMap.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult TOTAL_DOLLAR: 0");
            }

            // Read with an explicit default of 0 and no -1 check, so the count is sent as cached.
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            mLevelResultMap.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => putAll LevelResult TOTAL_IAP_COUNT: " + totalIapCount);

            // When null, this sends "0" like the other string fields but logs nothing.
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            if (totalIapAmount != null) {
                mLevelResultMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => Get LevelResult TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mLevelResultMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (propNow != null) {
                mLevelResultMap.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d(TAG + " => Get LevelResult PROP_NOW: " + propNow);
            } else {
                mLevelResultMap.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult PROP_NOW: 0");
            }

            String res_consumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (res_consumption != null) {
                mLevelResultMap.put(EventConstant.RES_CONSUMPTION.getName(), res_consumption);
                LogUtils.d(TAG + " => Get LevelResult RES_CONSUMPTION: " + res_consumption);
            } else {
                mLevelResultMap.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult RES_CONSUMPTION: 0");
            }

            // The first_* values are passed through as the cached strings, with "0" as the only
            // fallback.
            String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
            if (firstStartTime != null) {
                mLevelResultMap.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
                LogUtils.d(TAG + " => Get LevelResult FIRST_START_TIME: " + firstStartTime);
            } else {
                mLevelResultMap.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult FIRST_START_TIME: 0");
            }

            String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (firstEnterIapStore != null) {
                mLevelResultMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
                LogUtils.d(TAG + " => Get LevelResult FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
            } else {
                mLevelResultMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult FIRST_ENTER_IAP_STORE: 0");
            }

            String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (firstStartIap != null) {
                mLevelResultMap.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
                LogUtils.d(TAG + " => Get LevelResult FIRST_START_IAP: " + firstStartIap);
            } else {
                mLevelResultMap.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get LevelResult FIRST_START_IAP: 0");
            }

            // The leading underscore is part of the cache key and must stay as written to find the
            // stored value.
            String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (firstStartIapOk != null) {
                mLevelResultMap.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + firstStartIapOk);
            } else {
                mLevelResultMap.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: 0");
            }

            LogUtils.d(TAG + " => putAll mLevelResultMap to eventMap.");
        } catch (Exception e) {
            // Nothing is rethrown, so a caller can tell a partial map from a complete one only by
            // which keys are present.
            e.printStackTrace();
            LogUtils.e(TAG + "is Exception error: " + e.getMessage());
        }
        // The singleton's own map is returned, not a copy, so the next call clears it; copy it to
        // keep these values.
        return mLevelResultMap;
    }

}
