/*
 * Builds the parameter map for the ACTIVERESULT statistics event through one lazily created
 * instance. activeEnterInfo clears a single reused HashMap and writes the event name. It then
 * fills in play time, per-level and per-event counters from EventDataUtils, the current time,
 * launch and usage-day counters, totals added by TotalCurrencyUtils, and a run of cached totals
 * and first-occurrence values read through EventDataManager.cacheUtils. Cached numbers equal to -1
 * and cached strings that are null are reported as "0". Every call returns the same map object, so
 * each call overwrites what the previous caller received.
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
 * 功能：收集 ACTIVEENTER 统计事件需要的参数，放到一个hash table中
 */
public class LevelActiveEnterManager {

    /**
     * Prefix for every debug and error log line this class writes.
     */
    private static final String TAG = "LevelActiveEnterManager";
    /**
     * One map reused by every call and cleared at its start, and callers all get this same
     * instance back.
     */
    private HashMap<String, String> mActiveEnterMaps = new HashMap<>();

    /**
     * Holds the instance that getInstance creates on first use; nothing in this class resets it.
     */
    private static LevelActiveEnterManager mActiveEnterManager;
    /**
     * Creates the instance only while the field is still null, so every later call returns the
     * same object and therefore the same shared map.
     */
    public static LevelActiveEnterManager getInstance(){
        if(mActiveEnterManager == null){
            mActiveEnterManager = new LevelActiveEnterManager();
        }
        return mActiveEnterManager;
    }

    /**
     * 把ACTIVEENTER事件中需要的参数放到 mActiveEnterMaps 这个hash table中并返回该hash table
     */
    public Map<String, String> activeEnterInfo(String level, Map<String, String> existMap) {
        // Clearing first drops every key left from the previous call. A key this call never
        // reaches, for example after an exception part-way through, is then absent rather than
        // holding an older value. A caller still holding the map from an earlier call sees its
        // contents vanish here, so it must copy the map if it needs it later.
        mActiveEnterMaps.clear();
        // Written before the try block so the event name is present even when every later lookup
        // throws.
        mActiveEnterMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.ACTIVEENTER.getName());

        // Any exception ends the filling early. Keys written before it keep their new values, the
        // rest are absent, and the map is still returned.
        try {
            // 获取游戏时长
            long playTime = TimeHelper.getPlayTime();
            // The map holds only strings, so numbers go through String.valueOf: a play time of
            // 5400 is stored as "5400".
            LogUtils.d(TAG + " => Get ActiveEnter PLAY_TIME: " + playTime);
            mActiveEnterMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

            // 获取当前关卡的事件数量
            int leveEventCount = EventDataUtils.leveEventCount(level, existMap);
            // This count is taken from level together with existMap, while the event count further
            // down uses level alone.
            mActiveEnterMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d(TAG + " => Get ActiveEnter LEVEL_EVENT_COUNT: " + leveEventCount);

            // 获取当前关卡当天的事件数量
            int leveDayEventCount = EventDataUtils.leveDayEventCount(level, existMap);
            mActiveEnterMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d(TAG + " => Get ActiveEnter LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

            // 获取当前事件的触发次数
            int currdEventCount = EventDataUtils.currdEventCount(level);
            mActiveEnterMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d(TAG + " => Get ActiveEnter EVENT_COUNT: " + currdEventCount);

            // 当前关卡
            String currentLevel = EventDataUtils.currentLevel(existMap);
            // Stored without a null check. HashMap accepts null values, so a null from
            // currentLevel becomes a null entry rather than the "0" fallback used for the cached
            // strings below.
            mActiveEnterMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d(TAG + " => Get ActiveEnter CURRENT_LEVEL: " + currentLevel);

            // 获取当前时间戳
            long currentTime = TimeHelper.getCurrentTime();
            mActiveEnterMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            // The four launch and usage-day counters that follow are stored exactly as getInt
            // returns them, with no -1 rule and no log line.
            LogUtils.d(TAG + " => Get ActiveEnter EVENT_TIME: " + currentTime);

            // 获取应用启动次数
            mActiveEnterMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            // 获取启动总次数
            mActiveEnterMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
            // 获取游戏累计使用天数
            mActiveEnterMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            // 获取游戏累计连续使用天数
            mActiveEnterMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

            // 获取事件总数
            int eventTotalCount = EventDataUtils.eventTotalCount(level);
            // Stored without a log line, unlike the counters above. setTotalCurrency then writes
            // into this same map, and a later put replaces any value, so the puts below win for
            // any key they share with it.
            mActiveEnterMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));


            // 一口气获取游戏累计所有经济事件的数值
            TotalCurrencyUtils.setTotalCurrency(mActiveEnterMaps, TAG + " => Get ActiveEnter ");

            // 游戏金币总数
            int TotalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // -1 is the only value treated as missing. A stored 250 becomes "250" and a stored -1
            // becomes "0", while 0 and other negative numbers pass through unchanged. Diamonds and
            // experience below follow the same rule.
            if(TotalCoins != -1){
                mActiveEnterMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TotalCoins));
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_COINS: " + TotalCoins);
            }else {
                mActiveEnterMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_COINS: " + 0);
            }

            // 游戏钻石总数
            int TotalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if(TotalDiamond != -1){
                mActiveEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(TotalDiamond));
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_DIAMOND: " + TotalDiamond);
            }else {
                mActiveEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_DIAMOND: " + 0);
            }

            // 游戏经验总数
            int TotalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if(TotalExperience != -1){
                mActiveEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(TotalExperience));
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_EXPERIENCE: " + TotalExperience);
            }else {
                mActiveEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_EXPERIENCE: " + 0);
            }

            // 美元总数
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            // Null and empty strings both fall back to "0" here. The later string fields test only
            // for null, so for them a stored "" is sent as an empty value.
            if(totalDollar != null && !TextUtils.isEmpty(totalDollar)){
                mActiveEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_DOLLAR: " + totalDollar);
            }else {
                mActiveEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_DOLLAR: " + 0);
            }

            //  内购的总数量
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // The read just above passes 0 as its default and applies no -1 rule, so the stored
            // count is sent unchanged.
            mActiveEnterMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => putAll ActiveEnter TOTAL_IAP_COUNT: " + totalIapCount);

            // 内购总金额
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Null falls back to "0" like the fields around it, but only this else branch writes
            // no log line, so a missing amount leaves no trace in the debug output.
            if(totalIapAmount != null){
                mActiveEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => Get ActiveEnter TOTAL_IAP_AMOUNT: " + totalIapAmount);
            }else {
                mActiveEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }

            // 道具
            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            // Props, consumption and the three first-occurrence values below are stored as the raw
            // cached strings; only null is replaced with "0".
            if(propNow != null){
                mActiveEnterMaps.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d(TAG + " => Get ActiveEnter PROP_NOW: " + propNow);
            }else {
                mActiveEnterMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter PROP_NOW: " + 0);
            }

            // 消耗
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            if(resConsumption != null){
                mActiveEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d(TAG + " => Get ActiveEnter RES_CONSUMPTION: " + resConsumption);
            }else {
                mActiveEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter RES_CONSUMPTION: " + 0);
            }

            // 第一次开始游戏的时间戳
            String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
            // A missing first-start time is sent as "0" rather than left out, so the key is
            // present whenever filling gets this far.
            if(firstStartTime != null){
                mActiveEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_START_TIME: " + firstStartTime);
            }else {
                mActiveEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_START_TIME: " + 0);
            }

            // 第一次打开内购界面
            String firstEnterInAppStoretime = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if(firstEnterInAppStoretime != null){
                mActiveEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterInAppStoretime);
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_ENTER_IAP_STORE: " + firstEnterInAppStoretime);
            }else {
                mActiveEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_ENTER_IAP_STORE: " + 0);
            }

            // 第一次内购
            String firstStartIAP = EventDataManager.cacheUtils.getString("first_start_iap");
            if(firstStartIAP != null){
                mActiveEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIAP);
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_START_IAP: " + firstStartIAP);
            }else {
                mActiveEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get ActiveEnter FIRST_START_IAP: " + 0);
            }

            // 第一次内购成功
            String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            // The key read here starts with an underscore, unlike the first_* keys above, and must
            // match the stored key character for character.
            if(firstStartIapOk != null){
                mActiveEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + firstStartIapOk);
            }else {
                mActiveEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + 0);
            }


            // Nothing is merged here despite the wording; the message only marks that every field
            // was written.
            LogUtils.d(TAG + " => putAll mActiveEnterMaps to eventMap.");
        } catch (Exception e) {
            // The only handling is printing the trace and logging the message. The exception is
            // not rethrown, so a caller can tell a partial map from a full one only by its missing
            // keys.
            e.printStackTrace();
            LogUtils.e(TAG + "is Exception error: " + e.getMessage());
        }

        // Returns the shared field itself, not a copy.
        return mActiveEnterMaps;
    }

}
