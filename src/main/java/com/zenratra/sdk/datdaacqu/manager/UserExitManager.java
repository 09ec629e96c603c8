/*
 * Builds the attribute map for the user-exit event from counters, totals and first-time stamps
 * read through TimeHelper, EventDataUtils and the EventDataManager.cacheUtils store, turning each
 * into a string under an EventConstant key. One lazily created instance owns one HashMap, which
 * each call clears and refills, so the next call replaces one call's result in place. The incoming
 * event map is used only to derive the current level. TotalCurrencyUtils gets the same map partway
 * through, so it can add entries before the coin, diamond and experience totals are written. Most
 * missing cache values become the string "0".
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

public class UserExitManager {
    private static final String TAG = "UserExitManager";
    /**
     * Created by getInstance on first use and kept for the life of the class.
     */
    private static UserExitManager mUserExitManager;
    /**
     * Reused across calls and returned directly, so callers receive the live map, not a snapshot.
     * Each call clears it first.
     */
    private HashMap<String, String> mUserExitMaps = new HashMap<>();

    /**
     * Returns the shared instance, creating it on the first call; later calls get the same object
     * and so the same result map.
     */
    public static UserExitManager getInstance() {
        if (mUserExitManager == null) {
            mUserExitManager = new UserExitManager();
        }
        return mUserExitManager;
    }

    /**
     * Fills the shared map with the user-exit attributes and returns it. eMap is only read, to
     * derive the current level. Any exception stops filling at that step; the map is still
     * returned, holding the keys set so far.
     */
    public Map<String, String> userExitInfo(Map<String, String> eMap) {
        // Clearing first removes keys from the previous call, so a field that is not reached this
        // time is absent rather than holding an old value.
        mUserExitMaps.clear();
        try {
            // 获取游戏时长
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get userExitInfo PLAY_TIME: " + playTime);
            // Numbers are stored as decimal strings, e.g. a play time of 93000 becomes "93000".
            mUserExitMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

            // 事件名
            mUserExitMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.USEREXIT.getName());

            // 事件当前时间
            long eventTime = TimeHelper.getCurrentTime();
            mUserExitMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(eventTime));
            LogUtils.d(TAG + " => putAll userExitInfo EVENT_TIME: " + eventTime);

            // 本事件当日触发次数
            int eventCount = EventDataUtils.currdEventCount(EventNameConstant.USEREXIT.getName());
            // Both counts are looked up by the USEREXIT name, and the int results are stored as
            // text, e.g. 4 becomes "4".
            mUserExitMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(eventCount));
            LogUtils.d(TAG + " => putAll userExitInfo EVENT_COUNT: " + eventCount);

            // 本事件总共触发次数
            int eventTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.USEREXIT.getName());
            mUserExitMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d(TAG + " => putAll userExitInfo EVENT_TOTAL_COUNT: " + eventTotalCount);

            // 当天启动次数
            int START_COUNT = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            // The four launch and usage counters are copied as getInt returns them. Unlike the
            // coin, diamond and experience totals further down, they get no -1 check.
            mUserExitMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(START_COUNT));
            LogUtils.d(TAG + " => putAll userExitInfo START_COUNT: " + START_COUNT);

            // 启动总次数
            int START_TOTAL_COUNT = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mUserExitMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(START_TOTAL_COUNT));
            LogUtils.d(TAG + " => putAll userExitInfo START_TOTAL_COUNT: " + START_TOTAL_COUNT);

            // 使用天数
            int USE_DAY = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
            mUserExitMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(USE_DAY));

            // 连续使用天数
            int CONTINUSE_DAY = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
            mUserExitMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(CONTINUSE_DAY));

            // 当前等级
            String CURRENT_LEVEL = EventDataUtils.currentLevel(eMap);
            // HashMap accepts null values, so if currentLevel returns null the key is still
            // present, with a null value.
            mUserExitMaps.put(EventConstant.CURRENT_LEVEL.getName(), CURRENT_LEVEL);
            LogUtils.d(TAG + " => putAll userExitInfo CURRENT_LEVEL: " + CURRENT_LEVEL);

            // Runs after the level and before the totals. Any key it sets that is written again
            // below is overwritten by that later put, since a HashMap keeps the last value per
            // key.
            TotalCurrencyUtils.setTotalCurrency(mUserExitMaps, TAG + " => Get userExitInfo ");

            // 总金币数量
            int TOTAL_COINS = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // -1 is treated as no value and reported as "0". E.g. a stored 250 gives "250" and a
            // stored -1 gives "0", while another negative such as -5 passes through as "-5".
            if (TOTAL_COINS != -1) {
                mUserExitMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TOTAL_COINS));
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_COINvS: " + TOTAL_COINS);
            } else {
                mUserExitMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_COINS: " + "0");
            }

            // 当前钻石
            int TOTAL_DIAMOND = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (TOTAL_DIAMOND != -1) {
                mUserExitMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(TOTAL_DIAMOND));
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_DIAMOND: " + TOTAL_DIAMOND);
            } else {
                mUserExitMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_DIAMOND: " + "0");
            }

            // 总经验值
            int TOTAL_EXPERIENCE = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (TOTAL_EXPERIENCE != -1) {
                mUserExitMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(TOTAL_EXPERIENCE));
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_EXPERIENCE: " + TOTAL_EXPERIENCE);
            } else {
                mUserExitMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_EXPERIENCE: " + "0");
            }

            // 游戏过程累计获得总美元
            String TOTAL_DOLLAR = EventDataManager.cacheUtils.getString("total_dollar");
            // Null and the empty string both become "0". The later string fields check only for
            // null, so an empty stored value there is sent as an empty string.
            if (TOTAL_DOLLAR != null && !TextUtils.isEmpty(TOTAL_DOLLAR)) {
                mUserExitMaps.put(EventConstant.TOTAL_DOLLAR.getName(), TOTAL_DOLLAR);
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_DOLLAR: " + TOTAL_DOLLAR);
            } else {
                mUserExitMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_DOLLAR: " + "0");
            }

            // 自游戏启动起购买成功数量
            int TOTAL_IAP_COUNT = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // Here getInt is given an explicit fallback of 0, and the result is stored with no -1
            // substitution.
            mUserExitMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(TOTAL_IAP_COUNT));
            LogUtils.d(TAG + " => putAll userExitInfo TOTAL_IAP_COUNT: " + TOTAL_IAP_COUNT);


            // 自游戏启动起购买总金额
            String TOTAL_IAP_AMOUNT = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Only null is replaced, and this else branch writes "0" without a debug line, unlike
            // its neighbours.
            if (TOTAL_IAP_AMOUNT != null) {
                mUserExitMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), TOTAL_IAP_AMOUNT);
                LogUtils.d(TAG + " => Get userExitInfo TOTAL_IAP_AMOUNT: " + TOTAL_IAP_AMOUNT);
            } else {
                mUserExitMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            //当前道具数量
            String PROP_NOW = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (PROP_NOW != null) {
                mUserExitMaps.put(EventConstant.PROP_NOW.getName(), PROP_NOW);
                LogUtils.d(TAG + " => Get userExitInfo PROP_NOW: " + PROP_NOW);
            } else {
                mUserExitMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo PROP_NOW: " + "0");
            }

            //总道具消耗
            String RES_CONSUMPTION = EventDataManager.cacheUtils.getString("resConsumption");
            if (RES_CONSUMPTION != null) {
                mUserExitMaps.put(EventConstant.RES_CONSUMPTION.getName(), RES_CONSUMPTION);
                LogUtils.d(TAG + " => Get userExitInfo RES_CONSUMPTION: " + RES_CONSUMPTION);
            } else {
                mUserExitMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo RES_CONSUMPTION: " + "0");
            }

            //第一次启动游戏时间
            String FIRST_START_TIME = TimeHelper.getHasAlignedFirstTime();
            // The first launch time comes from TimeHelper rather than the cache, and
            // TextUtils.isEmpty maps both null and "" to "0". The login map instead reads this
            // field from the "first_start_time" cache key and checks only null.
            if (!TextUtils.isEmpty(FIRST_START_TIME)) {
                mUserExitMaps.put(EventConstant.FIRST_START_TIME.getName(), FIRST_START_TIME);
                LogUtils.d(TAG + " => Get userExitInfo FIRST_START_TIME: " + FIRST_START_TIME);
            } else {
                mUserExitMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo FIRST_START_TIME: " + "0");
            }

            //第一次进入iap商城时间
            String FIRST_ENTER_IAP_STORE = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (FIRST_ENTER_IAP_STORE != null) {
                mUserExitMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), FIRST_ENTER_IAP_STORE);
                LogUtils.d("UserExitManager => Get userExitInfo FIRST_ENTER_IAP_STORE: " + FIRST_ENTER_IAP_STORE);
            } else {
                mUserExitMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d("UserExitManager => Get userExitInfo FIRST_ENTER_IAP_STORE: 0");
            }

            //第一次开始IAP
            String FIRST_START_IAP = EventDataManager.cacheUtils.getString("first_start_iap");
            if (FIRST_START_IAP != null) {
                mUserExitMaps.put(EventConstant.FIRST_START_IAP.getName(), FIRST_START_IAP);
                LogUtils.d("UserExitManager => Get userExitInfo FIRST_START_IAP: " + FIRST_START_IAP);
            } else {
                mUserExitMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo FIRST_START_IAP: " + "0");
            }


            String FIRST_START_IAP_OK = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            //第一次IAP购买成功
            if (FIRST_START_IAP_OK != null) {
                mUserExitMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), FIRST_START_IAP_OK);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + FIRST_START_IAP_OK);
            } else {
                mUserExitMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + "0");
            }
            LogUtils.d(TAG + " => putAll userExitMap to eventMap.");

        } catch (Exception e) {
            // The exception is printed and its message logged, not rethrown. A caller can tell a
            // partial map from a full one only by which keys are present.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return mUserExitMaps;
    }

}
