/*
 * Collects the same attribute set as the exit path, but for the user-login event. The differences
 * are the event name used for the name field and the count lookups, and the first launch time,
 * which comes from the "first_start_time" cache entry instead of TimeHelper. A lazily created
 * single instance fills one HashMap, clears it at the start of each call and returns it as is, so
 * each call overwrites the previous result. Values come from TimeHelper, EventDataUtils,
 * TotalCurrencyUtils and the EventDataManager.cacheUtils store. The caller's event map feeds only
 * the current-level lookup.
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

public class UserLoginManager {
    private static final String TAG = "UserLoginManager";
    /**
     * Holds the instance that getInstance makes on its first call.
     */
    private static UserLoginManager mUserLoginManager;

    /**
     * Shared across calls and handed to callers directly; each call clears it first.
     */
    private HashMap<String, String> mUserLoginMaps = new HashMap<>();

    /**
     * Builds the instance once and returns it on every later call, so all callers share one result
     * map.
     */
    public static UserLoginManager getInstance() {
        if (mUserLoginManager == null) {
            mUserLoginManager = new UserLoginManager();
        }
        return mUserLoginManager;
    }

    /**
     * 用户登录
     */
    public Map<String, String> userLoginInfo(Map<String, String> eMap) {
        // Without this clear, keys from an earlier login call would survive when a later read
        // throws before reaching them.
        mUserLoginMaps.clear();
        // An exception at any step leaves the remaining keys absent, and is only logged.
        try {
            //获取游戏时长
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get userLoginInfo PLAY_TIME: " + playTime);
            mUserLoginMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            //事件名
            mUserLoginMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.USERLOGIN.getName());
            //事件当前时间
            long eventTime = TimeHelper.getCurrentTime();
            mUserLoginMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(eventTime));
            LogUtils.d(TAG + " => putAll userLoginInfo EVENT_TIME: " + eventTime);

            //本事件当日触发次数
            int eventCount = EventDataUtils.currdEventCount(EventNameConstant.USERLOGIN.getName());
            // Counts come back as ints and are stored as text, e.g. 3 becomes "3".
            mUserLoginMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(eventCount));
            LogUtils.d(TAG + " => putAll userLoginInfo EVENT_COUNT: " + eventCount);

            //本事件总共触发次数
            int eventTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.USERLOGIN.getName());
            mUserLoginMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d(TAG + " => putAll userLoginInfo EVENT_TOTAL_COUNT: " + eventTotalCount);

            //当天启动次数
            int START_COUNT = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            // Launch count, total launches, use days and consecutive days are written exactly as
            // getInt returns them. No -1 value is replaced in these four.
            mUserLoginMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(START_COUNT));
            LogUtils.d(TAG + " => putAll userLoginInfo START_COUNT: " + START_COUNT);

            //启动总次数
            int START_TOTAL_COUNT = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mUserLoginMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(START_TOTAL_COUNT));
            LogUtils.d(TAG + " => putAll userLoginInfo START_TOTAL_COUNT: " + START_TOTAL_COUNT);

            //使用天数
            int USE_DAY = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
            mUserLoginMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(USE_DAY));

            //连续使用天数
            int CONTINUSE_DAY = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
            mUserLoginMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(CONTINUSE_DAY));

            //当前等级
            String CURRENT_LEVEL = EventDataUtils.currentLevel(eMap);
            // EventDataUtils derives the level from eMap. A null result is stored as a null value
            // rather than skipped.
            mUserLoginMaps.put(EventConstant.CURRENT_LEVEL.getName(), CURRENT_LEVEL);
            LogUtils.d(TAG + " => putAll userLoginInfo CURRENT_LEVEL: " + CURRENT_LEVEL);

            // The helper receives the live map and may add entries. Its position matters, because
            // any put after it replaces a key it wrote under the same name.
            TotalCurrencyUtils.setTotalCurrency(mUserLoginMaps, TAG + " => Get userLoginInfo ");

            //总金币数量
            int TOTAL_COINS = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A -1 from the cache is reported as "0": a stored 1200 gives "1200" and a stored -1
            // gives "0". Diamonds and experience below follow the same rule.
            if (TOTAL_COINS != -1) {
                mUserLoginMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TOTAL_COINS));
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_COINvS: " + TOTAL_COINS);
            } else {
                mUserLoginMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_COINS: " + "0");
            }

            //当前钻石
            int TOTAL_DIAMOND = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (TOTAL_DIAMOND != -1) {
                mUserLoginMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(TOTAL_DIAMOND));
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_DIAMOND: " + TOTAL_DIAMOND);
            } else {
                mUserLoginMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_DIAMOND: " + "0");
            }

            //总经验值
            int TOTAL_EXPERIENCE = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (TOTAL_EXPERIENCE != -1) {
                mUserLoginMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(TOTAL_EXPERIENCE));
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_EXPERIENCE: " + TOTAL_EXPERIENCE);
            } else {
                mUserLoginMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_EXPERIENCE: " + "0");
            }
            //游戏过程累计获得总美元
            String TOTAL_DOLLAR = EventDataManager.cacheUtils.getString("total_dollar");
            // The empty-string test makes "" report as "0" here. For the string fields that
            // follow, an empty value is kept as is.
            if (TOTAL_DOLLAR != null && !TextUtils.isEmpty(TOTAL_DOLLAR)) {
                mUserLoginMaps.put(EventConstant.TOTAL_DOLLAR.getName(), TOTAL_DOLLAR);
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_DOLLAR: " + TOTAL_DOLLAR);
            } else {
                mUserLoginMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_DOLLAR: " + "0");
            }

            //自游戏启动起购买成功数量
            int TOTAL_IAP_COUNT = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // Read with an explicit fallback of 0, then stored as returned with no further
            // substitution.
            mUserLoginMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(TOTAL_IAP_COUNT));
            LogUtils.d(TAG + " => putAll userLoginInfo TOTAL_IAP_COUNT: " + TOTAL_IAP_COUNT);

            //自游戏启动起购买总金额
            String TOTAL_IAP_AMOUNT = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Null is the only case mapped to "0", and that branch logs nothing.
            if (TOTAL_IAP_AMOUNT != null) {
                mUserLoginMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), TOTAL_IAP_AMOUNT);
                LogUtils.d(TAG + " => Get userLoginInfo TOTAL_IAP_AMOUNT: " + TOTAL_IAP_AMOUNT);
            } else {
                mUserLoginMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            //当前道具数量
            String PROP_NOW = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (PROP_NOW != null) {
                mUserLoginMaps.put(EventConstant.PROP_NOW.getName(), PROP_NOW);
                LogUtils.d(TAG + " => Get userLoginInfo PROP_NOW: " + PROP_NOW);
            } else {
                mUserLoginMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo PROP_NOW: " + "0");
            }

            //总道具消耗
            String RES_CONSUMPTION = EventDataManager.cacheUtils.getString("resConsumption");
            if (RES_CONSUMPTION != null) {
                mUserLoginMaps.put(EventConstant.RES_CONSUMPTION.getName(), RES_CONSUMPTION);
                LogUtils.d(TAG + " => Get userLoginInfo RES_CONSUMPTION: " + RES_CONSUMPTION);
            } else {
                mUserLoginMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo RES_CONSUMPTION: " + "0");
            }
            //第一次启动游戏时间
            String FIRST_START_TIME = EventDataManager.cacheUtils.getString("first_start_time");
            // Unlike the exit path, this reads the first launch time straight from the cache and
            // checks only for null. An empty stored string is therefore sent unchanged rather than
            // as "0".
            if (FIRST_START_TIME != null) {
                mUserLoginMaps.put(EventConstant.FIRST_START_TIME.getName(), FIRST_START_TIME);
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_START_TIME: " + FIRST_START_TIME);
            } else {
                mUserLoginMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_START_TIME: " + "0");
            }

            //第一次进入iap商城时间
            String FIRST_ENTER_IAP_STORE = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (FIRST_ENTER_IAP_STORE != null) {
                mUserLoginMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), FIRST_ENTER_IAP_STORE);
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_ENTER_IAP_STORE: " + FIRST_ENTER_IAP_STORE);
            } else {
                mUserLoginMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_ENTER_IAP_STORE: " + "0");
            }

            //第一次开始IAP
            String FIRST_START_IAP = EventDataManager.cacheUtils.getString("first_start_iap");
            if (FIRST_START_IAP != null) {
                mUserLoginMaps.put(EventConstant.FIRST_START_IAP.getName(), FIRST_START_IAP);
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_START_IAP: " + FIRST_START_IAP);
            } else {
                mUserLoginMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get userLoginInfo FIRST_START_IAP: " + "0");
            }


            String FIRST_START_IAP_OK = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            //第一次IAP购买成功
            if (FIRST_START_IAP_OK != null) {
                mUserLoginMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), FIRST_START_IAP_OK);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + FIRST_START_IAP_OK);
            } else {
                mUserLoginMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + "0");
            }
            LogUtils.d(TAG + " => putAll UserLoginMap to eventMap.");

        } catch (Exception e) {
            // Failures are logged and swallowed. The method still returns the map with whatever
            // keys were set before the exception.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        // The returned object is the field itself, so a caller that keeps it across calls will see
        // it emptied and refilled by the next userLoginInfo.
        return mUserLoginMaps;
    }

}
