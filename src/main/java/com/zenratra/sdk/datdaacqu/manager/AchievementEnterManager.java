/*
 * Builds the property map for an achievemententer event. One call gathers several groups of
 * values: play time and event time from TimeHelper, trigger counts and the current level from
 * EventDataUtils, launch, day and total figures from EventDataManager.cacheUtils, and currency
 * entries from TotalCurrencyUtils. Each value is written as a string under its EventConstant key.
 * Most cached values that are absent get "0" instead. The map returned is the manager's single
 * reused instance, so its contents change on the next call.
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

public class AchievementEnterManager {
    /**
     * Prefix on every debug line this class logs.
     */
    private static final String TAG = "AchievementEnterManager";
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static AchievementEnterManager mAchievementEnterManager;
    /**
     * A single map reused across calls and cleared at the start of each one.
     */
    private HashMap<String, String> mAchievementEnterMaps = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one map.
     */
    public static AchievementEnterManager getInstance() {
        if (mAchievementEnterManager == null) {
            mAchievementEnterManager = new AchievementEnterManager();
        }
        return mAchievementEnterManager;
    }

    /**
     * eventName and eventMsg feed only the level counters and the currentLevel lookup. The
     * event_name written is always achievemententer, whatever eventName holds.
     */
    public Map<String, String> achievementEnterInfo(String eventName, Map<String, String> eventMsg) {
        // Clearing first drops keys left by the previous call, so a call that stops partway never
        // returns values from an earlier event.
        mAchievementEnterMaps.clear();
        // Any exception stops filling midway; the map is still returned, holding whatever this
        // call had already put.
        try {
            // Play time is read before any put, so if TimeHelper throws, the map comes back empty.
            long playTime = TimeHelper.getPlayTime();
            //总的游戏时长
            LogUtils.d(TAG + " => Get achievementEnterInfo PLAY_TIME: " + playTime);
            mAchievementEnterMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            //事件key
            mAchievementEnterMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.ACHIEVEMENTENTER.getName());
            LogUtils.d(TAG + " => Get achievementEnterInfo EVENT_NAME: " + EventNameConstant.ACHIEVEMENTENTER.getName());
            //事件上传的时间戳
            long currentTime = TimeHelper.getCurrentTime();
            mAchievementEnterMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d(TAG + " => Get achievementEnterInfo EVENT_TIME: " + currentTime);
            //从游戏开始，当前事件的时间点的触发次数
            int currdEventCount = EventDataUtils.currdEventCount(EventNameConstant.ACHIEVEMENTENTER.getName());
            mAchievementEnterMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d(TAG + " => Get achievementEnterInfo EVENT_COUNT: " + currdEventCount);
            //从ios是从第一次打开游戏开始，安卓是从安装后第一次打开开始
            int eventTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.ACHIEVEMENTENTER.getName());
            mAchievementEnterMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d(TAG + " => Get achievementEnterInfo EVENT_TOTAL_COUNT: " + eventTotalCount);
            //当前等级事件触发次数
            int leveEventCount = EventDataUtils.leveEventCount(eventName, eventMsg);
            mAchievementEnterMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d(TAG + " => Get achievementEnterInfo LEVEL_EVENT_COUNT: " + leveEventCount);

            //当前玩家在当前关卡等级，当天触发了多少次此事件
            int leveDayEventCount = EventDataUtils.leveDayEventCount(eventName, eventMsg);

            mAchievementEnterMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));

            LogUtils.d(TAG + " => Get achievemenResultInfo LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

            // The launch and day figures are put exactly as getInt returns them, with no -1 check
            // or "0" fallback, unlike the totals below. This method calls only getters on
            // cacheUtils and writes nothing back.
            int startCount = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
            mAchievementEnterMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(startCount));
            LogUtils.d(TAG + " => Get achievementEnterInfo START_COUNT: " + startCount);

            int startTotalCount = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
            mAchievementEnterMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(startTotalCount));
            LogUtils.d(TAG + " => Get achievementEnterInfo START_TOTAL_COUNT: " + startTotalCount);
            //安装的天数
            mAchievementEnterMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            //连续使用的天数
            mAchievementEnterMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));
            //获取当前等级或关卡
            String currentLevel = EventDataUtils.currentLevel(eventMsg);
            // The current level is stored as returned, with no "0" substitute. HashMap accepts a
            // null value, so null would go out as is.
            mAchievementEnterMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d(TAG + " => Get achievementEnterInfo CURRENT_LEVEL: " + currentLevel);
            // TotalCurrencyUtils writes its entries into this same map, using the given log
            // prefix. Any key it shares with the puts below ends up with the later value.
            TotalCurrencyUtils.setTotalCurrency(mAchievementEnterMaps, TAG + " => Get achievementEnterInfo ");
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A stored -1 is read as no total and sent as "0". For example, a stored 250 goes out
            // as "250" and -1 goes out as "0". Any other negative value passes through unchanged.
            if (totalCoins != -1) {
                mAchievementEnterMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_COINS: " + totalCoins);
            } else {
                mAchievementEnterMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_COINS: " + "0");
            }
            // Diamond and experience follow the same -1 rule as coins.
            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (totalDiamond != -1) {
                mAchievementEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mAchievementEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_DIAMOND: " + "0");
            }

            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (totalExperience != -1) {
                mAchievementEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mAchievementEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_EXPERIENCE: " + "0");
            }

            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            // Both null and an empty string fall back to "0" here.
            if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
                mAchievementEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_DOLLAR: " + totalDollar);
            } else {
                mAchievementEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_DOLLAR: " + "0");
            }


            //总内购次数
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // The count is read with 0 passed as the default argument. It is put unchanged, with
            // no -1 check.
            mAchievementEnterMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => putAll achievementEnterInfo TOTAL_IAP_COUNT: " + totalIapCount);
            //当前总内购金额
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // From here on only null falls back to "0". An empty string is sent as is, unlike
            // total_dollar above.
            if (totalIapAmount != null) {
                mAchievementEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => Get achievementEnterInfo TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mAchievementEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }
            //当前道具
            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            // The current props value is taken as a single cached string and sent without parsing.
            if (propNow != null) {
                mAchievementEnterMaps.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d(TAG + " => Get achievementEnterInfo PROP_NOW: " + propNow);
            } else {
                mAchievementEnterMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo PROP_NOW: " + "0");
            }


            //资源消耗
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            // The consumption figure is also one cached string. This method neither sums nor
            // checks it.
            if (resConsumption != null) {
                mAchievementEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d(TAG + " => Get achievementEnterInfo RES_CONSUMPTION: " + resConsumption);
            } else {
                mAchievementEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo RES_CONSUMPTION: " + "0");
            }

            //首次打开游戏的时间戳
            String first_start_time = EventDataManager.cacheUtils.getString("first_start_time");
            // Each first-time timestamp is read from its own cache key and sent as "0" when null.
            // In every one of these fields, "0" therefore means no stored value.
            if (first_start_time != null) {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_START_TIME: " + first_start_time);
            } else {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_START_TIME: " + "0");
            }
            //首次内购 进入商店的时间
            String first_enter_iap_store = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (first_enter_iap_store != null) {
                mAchievementEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store);
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
            } else {
                mAchievementEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_ENTER_IAP_STORE: " + "0");
            }
            //首次内购的时间，没有时为 0
            String first_start_iap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (first_start_iap != null) {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_START_IAP: " + first_start_iap);
            } else {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get achievementEnterInfo FIRST_START_IAP: " + "0");
            }
            //首次内购购买成功的时间
            String first_start_iap_ok = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            // The cache key _firstStartIapOk differs from the field it fills: its value is sent as
            // first_start_iap_ok.
            if (first_start_iap_ok != null) {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), first_start_iap_ok);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + first_start_iap_ok);
            } else {
                mAchievementEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + "0");
            }

            // Logged only when every put above succeeded; an exception skips this line.
            LogUtils.d(TAG + " => putAll mAchievementEnterMap to eventMap.");
        } catch (Exception e) {
            // Any Exception lands here, including one from a null cacheUtils or a failing counter.
            // It is printed and logged but not rethrown, so the caller still gets a possibly
            // partial map.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }

        // Returns the shared field itself, which the next call clears and refills. A caller that
        // needs the values later must read them before calling again.
        return mAchievementEnterMaps;
    }
}
