/*
 * Fills one reused map with the attributes of the achievement-result event: play time, event name
 * and time, today's and lifetime counts of this event, per-level counts, launch and usage-day
 * counters from the shared cache, the current level, currency totals and cached totals and
 * first-time markers. The map is cleared and refilled on each call and handed back itself, not as
 * a copy. A caller that keeps the result past the next call will see it overwritten. Missing
 * cached values are mostly sent as "0", so those keys are present even on a fresh install.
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
 * Builds the attribute map for the achievement-result event. One map is reused across calls and
 * cleared at the start of each one.
 */
public class AchievementResultManager {

    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = "AchievementResultManager";
    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    private static AchievementResultManager mAchievementResultManager = null;
    /**
     * Handed straight to callers, so each caller shares this one object with whoever calls next.
     */
    private HashMap<String, String> mAchievementResultMaps;

    /**
     * The constructor is public, so instances besides the shared one can exist, each holding its
     * own map.
     */
    public AchievementResultManager() {
        mAchievementResultMaps = new HashMap();
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static AchievementResultManager getInstance() {
        if (mAchievementResultManager == null) {
            mAchievementResultManager = new AchievementResultManager();
        }
        return mAchievementResultManager;
    }

    /**
     * @param blue         关卡相关参数 string
     * @param eventDataMap 事件Extra参数
     */
    public Map<String, String> achievemenResultInfo(String blue, Map<String, String> eventDataMap) {
        // Clearing first means no key from an earlier call is left behind, even when this call
        // fails before reaching it.
        mAchievementResultMaps.clear();
        // Any exception stops filling partway through. The map is still returned, holding this
        // call's values up to the failure.
        try {

            long playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo PLAY_TIME: " + playTime);
            mAchievementResultMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            // 事件类型
            mAchievementResultMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.ACHIEVEMENTRESULT.getName());
            // 事件产生的时间
            long currentTime = TimeHelper.getCurrentTime();
            mAchievementResultMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo EVENT_TIME: " + currentTime);

            // 触达次数(当天)
            int currdEventCount = EventDataUtils.currdEventCount(EventNameConstant.ACHIEVEMENTRESULT.getName());
            mAchievementResultMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo EVENT_COUNT: " + currdEventCount);

            // 触达总次数
            int eventTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.ACHIEVEMENTRESULT.getName());
            mAchievementResultMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo EVENT_TOTAL_COUNT: " + eventTotalCount);

            // 当前关卡触发次数
            int leveEventCount = EventDataUtils.leveEventCount(blue, eventDataMap);
            mAchievementResultMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo LEVEL_EVENT_COUNT: " + leveEventCount);

            // 关卡当天触发次数
            int leveDayEventCount = EventDataUtils.leveDayEventCount(blue, eventDataMap);
            mAchievementResultMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

            //当天启动次数
            int startCount = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            mAchievementResultMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(startCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo START_COUNT: " + startCount);

            //总启动次数
            int startTotalCount = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mAchievementResultMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(startTotalCount));
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo START_TOTAL_COUNT: " + startTotalCount);

            //使用天数
            int countUseDay = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
            // Use days and consecutive days are added to the map without a log line.
            mAchievementResultMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(countUseDay));

            //连续使用天数
            int lunchEventContinueseDay = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
            mAchievementResultMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(lunchEventContinueseDay));


            // 当前最新客户端关卡
            String level = EventDataUtils.currentLevel(eventDataMap);
            // HashMap accepts null values, so a null level is stored under the key rather than
            // skipped.
            mAchievementResultMaps.put(EventConstant.CURRENT_LEVEL.getName(), level);
            LogUtils.d(TAG + " => " + "Get achievemenResultInfo CURRENT_LEVEL: " + level);

            //金币、钻石、道具、体力数量的统计
            TotalCurrencyUtils.setTotalCurrency(mAchievementResultMaps,TAG + " => Get achievemenResultInfo ");

            // 获得总金币
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A stored -1 is treated as no value: a cached 250 is sent as "250", and a cached -1
            // as "0". The same rule applies to diamonds and experience below.
            if (totalCoins != -1) {
                mAchievementResultMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_COINS: " + totalCoins);
            } else {
                mAchievementResultMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_COINS: " + 0);
            }

            // 缓存-获得总钻石
            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (totalDiamond != -1) {
                mAchievementResultMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mAchievementResultMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_DIAMOND: " + 0);
            }

            //经验值
            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (totalExperience != -1) {
                mAchievementResultMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mAchievementResultMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_EXPERIENCE: " + 0);
            }

            // 累计消耗美元
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            // Both null and empty strings become "0", so an empty cached total is never sent as
            // blank.
            if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
                mAchievementResultMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_DOLLAR: " + totalDollar);
            } else {
                mAchievementResultMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_DOLLAR: " + 0);
            }

            // 内购总次数
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount",0);
            // This read passes 0 as a second argument and has no -1 check, so whatever it returns
            // is sent unchanged.
            mAchievementResultMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => " + "putAll achievemenResultInfo TOTAL_IAP_COUNT: " + totalIapCount);

            // 累计内购消耗美金总额 ！！
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Only null becomes "0" here, so an empty cached amount is sent as an empty string,
            // unlike the dollar total. The fallback branch writes no log line.
            if (totalIapAmount != null) {
                mAchievementResultMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mAchievementResultMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            // 获得当前道具总数
            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            // This value and the ones after it share the rule: null becomes "0", and anything
            // else, including "", is passed through.
            if (propNow != null) {
                mAchievementResultMaps.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo PROP_NOW: " + propNow);
            } else {
                mAchievementResultMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo PROP_NOW: " + 0);
            }

            // 消耗资源
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (resConsumption != null) {
                mAchievementResultMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo RES_CONSUMPTION: " + resConsumption);
            } else {
                mAchievementResultMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo RES_CONSUMPTION: " + 0);
            }

            // 第一次启游戏
            String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
            if (firstStartTime != null) {
                mAchievementResultMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_TIME: " + firstStartTime);
            } else {
                mAchievementResultMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_TIME: " + 0);
            }

            // 第一次是否进店
            String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (firstEnterIapStore != null) {
                mAchievementResultMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
            } else {
                mAchievementResultMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_ENTER_IAP_STORE: " + 0);
            }

            // 第一次发起支付
            String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (firstStartIap != null) {
                mAchievementResultMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_IAP: " + firstStartIap);
            } else {
                mAchievementResultMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_IAP: " + 0);
            }

            // 第一次发起支付成功
            String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (firstStartIapOk != null) {
                mAchievementResultMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_IAP_OK: " + firstStartIapOk);
            } else {
                mAchievementResultMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => " + "Get achievemenResultInfo FIRST_START_IAP_OK: " + 0);
            }

            LogUtils.d(TAG + " => " + "putAll mAchievementResultMap to eventMap.");


        } catch (Exception e) {
            // The stack trace and message are logged and the exception is not rethrown, so callers
            // always receive the map.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        // This is the shared field itself, so its contents change on the next call.
        return mAchievementResultMaps;
    }


}
