/*
 * Builds the field map for the follow event. Play time and current time come from TimeHelper,
 * per-event counts from EventDataUtils, and the level from the caller's map. Launch counters, day
 * counters and the running resource and purchase totals come from the cache shared through
 * EventDataManager. EventDataManager.trackEvents copies the result into its event map and then
 * puts the caller's own fields over it. Totals with no stored value are written as "0", so those
 * keys are filled even before anything has been stored.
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

public class FollowManager {

    private static final String TAG = "FollowManager";

    private static FollowManager mFollowManager;
    /**
     * A single map is reused across calls and cleared at the start of each one, and the caller
     * receives this same object.
     */
    private HashMap<String, String> mFollowMaps = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static FollowManager getInstance() {
        if (mFollowManager == null) {
            mFollowManager = new FollowManager();
        }
        return mFollowManager;
    }

    /**
     * Clears the reused map, then fills it step by step inside one try block. If any read throws,
     * for example when EventDataManager.init has not run and cacheUtils is still null, the
     * exception is logged. The map then comes back holding only the fields put before the failure.
     * trackEvents copies the result at once, so clearing it on the next call does not touch data
     * already taken.
     */
    public Map<String, String> followInfo(Map<String, String> maps) {
        mFollowMaps.clear();
        try {
            long PLAY_TIME = TimeHelper.getPlayTime();
            LogUtils.d("FollowManager => Get followInfo PLAY_TIME: " + PLAY_TIME);
            mFollowMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(PLAY_TIME));

            mFollowMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.FOLLOW.getName());

            long EVENT_TIME = TimeHelper.getCurrentTime();
            mFollowMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(EVENT_TIME));
            LogUtils.d("FollowManager => putAll followInfo EVENT_TIME: " + EVENT_TIME);

            // Both counts are looked up by the follow event name.
            int EVENT_COUNT = EventDataUtils.currdEventCount(EventNameConstant.FOLLOW.getName());
            mFollowMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(EVENT_COUNT));
            LogUtils.d("FollowManager => putAll followInfo EVENT_COUNT: " + EVENT_COUNT);

            int EVENT_TOTAL_COUNT = EventDataUtils.eventTotalCount(EventNameConstant.FOLLOW.getName());
            mFollowMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(EVENT_TOTAL_COUNT));
            LogUtils.d("FollowManager => putAll followInfo EVENT_TOTAL_COUNT: " + EVENT_TOTAL_COUNT);

            // The launch and day counters use the one-argument getInt and are written as returned,
            // with no default substituted.
            int START_COUNT = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            mFollowMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(START_COUNT));
            LogUtils.d("FollowManager => putAll followInfo START_COUNT: " + START_COUNT);

            int START_TOTAL_COUNT = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mFollowMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(START_TOTAL_COUNT));
            LogUtils.d("FollowManager => putAll followInfo START_TOTAL_COUNT: " + START_TOTAL_COUNT);

            int USE_DAY = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
            mFollowMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(USE_DAY));

            int CONTINUE_USE_DAY = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
            mFollowMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(CONTINUE_USE_DAY));

            String CURRENT_LEVEL = EventDataUtils.currentLevel(maps);
            mFollowMaps.put(EventConstant.CURRENT_LEVEL.getName(), CURRENT_LEVEL);
            LogUtils.d("FollowManager => putAll followInfo CURRENT_LEVEL: " + CURRENT_LEVEL);

            //所有累计字段的集合
            TotalCurrencyUtils.setTotalCurrency(mFollowMaps, "FollowManager => Get followInfo ");

            // A value of -1 means nothing is stored and is written as 0. A stored 25 gives "25"
            // and a stored -1 gives "0", while any other negative number passes through unchanged.
            // The two totals below follow the same rule.
            int TOTAL_COINS = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            if (TOTAL_COINS != -1) {
                mFollowMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TOTAL_COINS));
                LogUtils.d("FollowManager => Get followInfo TOTAL_COINS: " + TOTAL_COINS);
            } else {
                mFollowMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo TOTAL_COINS: 0");
            }

            int TOTAL_DIAMOND = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (TOTAL_DIAMOND != -1) {
                mFollowMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(TOTAL_DIAMOND));
                LogUtils.d("FollowManager => Get followInfo TOTAL_DIAMOND: " + TOTAL_DIAMOND);
            } else {
                mFollowMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo TOTAL_DIAMOND: 0");
            }

            int TOTAL_EXPERIENCE = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (TOTAL_EXPERIENCE != -1) {
                mFollowMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(TOTAL_EXPERIENCE));
                LogUtils.d("FollowManager => Get followInfo TOTAL_EXPERIENCE: " + TOTAL_EXPERIENCE);
            } else {
                mFollowMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo TOTAL_EXPERIENCE: 0");
            }

            String TOTAL_DOLLAR = EventDataManager.cacheUtils.getString("total_dollar");
            // Unlike the string totals below, an empty string also falls back to "0" here.
            if (TOTAL_DOLLAR != null && !TextUtils.isEmpty(TOTAL_DOLLAR)) {
                mFollowMaps.put(EventConstant.TOTAL_DOLLAR.getName(), TOTAL_DOLLAR);
                LogUtils.d("FollowManager => Get followInfo TOTAL_DOLLAR: " + TOTAL_DOLLAR);
            } else {
                mFollowMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo TOTAL_DOLLAR: 0");
            }

            // The two-argument getInt returns 0 directly when no count is stored, so no -1 check
            // is needed.
            int TOTAL_IAP_COUNT = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            mFollowMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(TOTAL_IAP_COUNT));
            LogUtils.d("FollowManager => putAll followInfo TOTAL_IAP_COUNT: " + TOTAL_IAP_COUNT);

            String TOTAL_IAP_AMOUNT = EventDataManager.cacheUtils.getString("totalIapAmount");
            // From here on only null falls back to "0"; an empty stored string is sent as empty.
            if (TOTAL_IAP_AMOUNT != null) {
                mFollowMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), TOTAL_IAP_AMOUNT);
                LogUtils.d("FollowManager => Get followInfo TOTAL_IAP_AMOUNT: " + TOTAL_IAP_AMOUNT);
            } else {
                mFollowMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            String PROP_NOW = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (PROP_NOW != null) {
                mFollowMaps.put(EventConstant.PROP_NOW.getName(), PROP_NOW);
                LogUtils.d("FollowManager => Get followInfo PROP_NOW: " + PROP_NOW);
            } else {
                mFollowMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo PROP_NOW: 0");
            }

            String RES_CONSUMPTION = EventDataManager.cacheUtils.getString("resConsumption");
            if (RES_CONSUMPTION != null) {
                mFollowMaps.put(EventConstant.RES_CONSUMPTION.getName(), RES_CONSUMPTION);
                LogUtils.d("FollowManager => Get followInfo RES_CONSUMPTION: " + RES_CONSUMPTION);
            } else {
                mFollowMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo RES_CONSUMPTION: 0");
            }

            // For events queued before the server time is known, EventDataManager later replaces
            // this value with TimeHelper's aligned first time.
            String FIRST_START_TIME = EventDataManager.cacheUtils.getString("first_start_time");
            if (FIRST_START_TIME != null) {
                mFollowMaps.put(EventConstant.FIRST_START_TIME.getName(), FIRST_START_TIME);
                LogUtils.d("FollowManager => Get followInfo FIRST_START_TIME: " + FIRST_START_TIME);
            } else {
                mFollowMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo FIRST_START_TIME: 0");
            }

            String FIRST_ENTER_IAP_STORE = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (FIRST_ENTER_IAP_STORE != null) {
                mFollowMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), FIRST_ENTER_IAP_STORE);
                LogUtils.d("FollowManager => Get followInfo FIRST_ENTER_IAP_STORE: " + FIRST_ENTER_IAP_STORE);
            } else {
                mFollowMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo FIRST_ENTER_IAP_STORE: 0");
            }

            String FIRST_START_IAP = EventDataManager.cacheUtils.getString("first_start_iap");
            if (FIRST_START_IAP != null) {
                mFollowMaps.put(EventConstant.FIRST_START_IAP.getName(), FIRST_START_IAP);
                LogUtils.d("FollowManager => Get followInfo FIRST_START_IAP: " + FIRST_START_IAP);
            } else {
                mFollowMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d("FollowManager => Get followInfo FIRST_START_IAP: 0");
            }

            String FIRST_START_IAP_OK = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (FIRST_START_IAP_OK != null) {
                mFollowMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), FIRST_START_IAP_OK);
                LogUtils.d("FollowManager => Get FIRST_START_IAP_OK: " + FIRST_START_IAP_OK);
            } else {
                mFollowMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d("FollowManager => Get FIRST_START_IAP_OK: 0");
            }

            LogUtils.d("FollowManager => putAll mFollowMaps to eventMap.");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }

        return mFollowMaps;
    }
}
