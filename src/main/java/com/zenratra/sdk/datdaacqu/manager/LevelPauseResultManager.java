/*
 * Assembles the string-to-string field map sent with a level pause result event. A lazily created
 * singleton owns one HashMap. levelPauseResultInfos clears it, stamps the event name, then fills
 * it in a fixed order from EventDataUtils counters, TimeHelper readings, values read from
 * EventDataManager.cacheUtils, and the currency fields TotalCurrencyUtils adds. Totals cached as
 * -1 and null cached strings are sent as "0". When eventMap's event_gotopage names a shop page, a
 * stay time is added from the enter time ShopEnterManager holds. Each call overwrites the map the
 * previous call returned.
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
 * Callers normally go through getInstance, but the constructor is public, so code can still build
 * a separate instance with its own map, which getInstance would never return.
 */
public class LevelPauseResultManager {

    private final static String TAG = "LevelPauseResultManager";

    /**
     * Stays null until the first getInstance call, then holds that instance for every later call.
     */
    private static LevelPauseResultManager mLevelPauseResultManager = null;

    /**
     * One map is reused across calls and cleared at the start of each one, and every caller gets
     * the same map object back.
     */
    private HashMap<String, String> mLevelPauseResultMap;

    /**
     * Creates the one map this instance reuses; it is never replaced, only cleared.
     */
    public LevelPauseResultManager() {
        mLevelPauseResultMap = new HashMap<>();
    }

    /**
     * Creates the instance on first use and returns the same object afterwards, so every caller of
     * this method shares one result map.
     */
    public static LevelPauseResultManager getInstance() {
        if (mLevelPauseResultManager == null) {
            mLevelPauseResultManager = new LevelPauseResultManager();
        }

        return mLevelPauseResultManager;
    }

    /**
     * Fills the shared map with counters and cached totals for one level-pause event and returns
     * that same map. Any exception stops filling at the failing step and is only logged. The map
     * is returned anyway, holding the values filled before the failure.
     */
    public Map<String, String> levelPauseResultInfos(String eventID, Map<String, String> eventMap) {
        // Clearing first keeps keys from the previous event out of this one; for example,
        // SHOP_STAY_TIME set for a shop event would otherwise still be present for a later
        // non-shop event.
        mLevelPauseResultMap.clear();
        // Put before the try, so even a call that fails at its first step returns a map holding
        // the event name.
        mLevelPauseResultMap.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.LEVELPAUSERESULT.getName());
        try {
            // Play time is read first; if TimeHelper throws here, the returned map holds only the
            // event name.
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get LevelPauseResult PLAY_TIME: " + playTime);
            mLevelPauseResultMap.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

            // These three counters come from EventDataUtils; the first two read both eventID and
            // eventMap, the third only eventID.
            int leveEventCount = EventDataUtils.leveEventCount(eventID, eventMap);
            mLevelPauseResultMap.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d(TAG + " => Get LevelPauseResult LEVEL_EVENT_COUNT: " + leveEventCount);

            int leveDayEventCount = EventDataUtils.leveDayEventCount(eventID, eventMap);
            mLevelPauseResultMap.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d(TAG + " => Get LevelPauseResult LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

            int currdEventCount = EventDataUtils.currdEventCount(eventID);
            mLevelPauseResultMap.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d(TAG + " => Get LevelPauseResult EVENT_COUNT: " + currdEventCount);

            // The level string is stored as returned, with no "0" fallback; HashMap accepts a null
            // value, so a null result would be sent as a null entry.
            String currentLevel = EventDataUtils.currentLevel(eventMap);
            mLevelPauseResultMap.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d(TAG + " => Get LevelPauseResult CURRENT_LEVEL: " + currentLevel);

            // Event time is a fresh reading taken after the counters, so it reflects when filling
            // reached this step.
            long currentTime = TimeHelper.getCurrentTime();
            mLevelPauseResultMap.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d(TAG + " => Get LevelPauseResult EVENT_TIME: " + currentTime);

            // The four launch statistics are copied from the cache with no -1 check, unlike the
            // totals further down, so any value getInt returns, including -1, is sent unchanged.
            mLevelPauseResultMap.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            mLevelPauseResultMap.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
            mLevelPauseResultMap.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            mLevelPauseResultMap.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

            int eventTotalCount = EventDataUtils.eventTotalCount(eventID);
            mLevelPauseResultMap.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));

            // TotalCurrencyUtils writes into this same map; the second argument matches the prefix
            // this method uses for its own log lines.
            TotalCurrencyUtils.setTotalCurrency(mLevelPauseResultMap, TAG + " => Get LevelPauseResult ");

            // A cached -1 is read as no stored total and sent as "0": a cached 250 gives "250", a
            // cached -1 gives "0". Diamond and experience below follow the same rule.
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            if (totalCoins != -1) {
                mLevelPauseResultMap.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_COINS: " + totalCoins);
            } else {
                mLevelPauseResultMap.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_COINS: 0");
            }

            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (totalDiamond != -1) {
                mLevelPauseResultMap.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mLevelPauseResultMap.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_DIAMOND: 0");
            }

            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (totalExperience != -1) {
                mLevelPauseResultMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mLevelPauseResultMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_EXPERIENCE: 0");
            }

            // Null and empty both fall back to "0" here; the string fields further down test only
            // for null, so an empty cached string is sent there as empty.
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
                mLevelPauseResultMap.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_DOLLAR: " + totalDollar);
            } else {
                mLevelPauseResultMap.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_DOLLAR: 0");
            }

            // This read passes 0 as the default and has no -1 check, so the cached count goes out
            // unchanged.
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            mLevelPauseResultMap.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => putAll LevelPauseResult TOTAL_IAP_COUNT: " + totalIapCount);

            // Same null-to-"0" rule as the fields below, but this fallback writes no log line.
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            if (totalIapAmount != null) {
                mLevelPauseResultMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => Get LevelPauseResult TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mLevelPauseResultMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (propNow != null) {
                mLevelPauseResultMap.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d(TAG + " => Get LevelPauseResult PROP_NOW: " + propNow);
            } else {
                mLevelPauseResultMap.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult PROP_NOW: 0");
            }

            String res_consumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (res_consumption != null) {
                mLevelPauseResultMap.put(EventConstant.RES_CONSUMPTION.getName(), res_consumption);
                LogUtils.d(TAG + " => Get LevelPauseResult RES_CONSUMPTION: " + res_consumption);
            } else {
                mLevelPauseResultMap.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult RES_CONSUMPTION: 0");
            }

            String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
            if (firstStartTime != null) {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_START_TIME: " + firstStartTime);
            } else {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_START_TIME: 0");
            }

            String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (firstEnterIapStore != null) {
                mLevelPauseResultMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
            } else {
                mLevelPauseResultMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_ENTER_IAP_STORE: 0");
            }

            String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (firstStartIap != null) {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_START_IAP: " + firstStartIap);
            } else {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get LevelPauseResult FIRST_START_IAP: 0");
            }

            // The cache key is read exactly as written, leading underscore included, so it must
            // match the key used wherever the value is stored.
            String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (firstStartIapOk != null) {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + firstStartIapOk);
            } else {
                mLevelPauseResultMap.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: 0");
            }

            // The shop stay time is only added when the event targets "shop" or "propshop".
            if (eventMap.containsKey("event_gotopage")) {
                // A key that maps to null passes containsKey, then equals throws; the catch ends
                // filling there and SHOP_STAY_TIME is left out.
                String gotoPage = eventMap.get("event_gotopage");
                if (gotoPage.equals("shop") || gotoPage.equals("propshop")) {
                    String pageName = eventMap.get("event_page");
                    // event_page picks which shop's enter time to read; a return of 0 is taken as
                    // no recorded entry and produces a stay time of "0".
                    long startTime = ShopEnterManager.getInstance().getEnterTime(pageName, true);
                    if (startTime != 0) {
                        // Stay time is the current run time minus the stored enter time; for
                        // example, 90500 and 60500 give 30000, in whatever unit both readings
                        // share.
                        long shopStayTime = TimeHelper.getSystemHasRunTime() - startTime;
                        mLevelPauseResultMap.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(shopStayTime));
                        LogUtils.d(TAG + " => Get LevelPauseResult SHOP_STAY_TIME: " + shopStayTime);
                    } else {
                        mLevelPauseResultMap.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
                        LogUtils.d(TAG + " => Get LevelPauseResult SHOP_STAY_TIME:  0");
                    }
                }
            }

            LogUtils.d(TAG + " => putAll mLevelPauseResultMap to eventMap.");
        } catch (Exception e) {
            // Any exception from a step lands here and is only logged; nothing is rethrown, so the
            // caller can tell a partial map from a full one only by the keys present.
            e.printStackTrace();
            LogUtils.e(TAG + "is Exception error: " + e.getMessage());
        }
        // This is the singleton's own map, so the next call replaces its entries; callers must
        // copy it to keep the values.
        return mLevelPauseResultMap;
    }

}
