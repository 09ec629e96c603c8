/*
 * Collects the attributes of a shop-exit analytics event into a string map: the same counters,
 * resource totals, purchase figures and first-time stamps as the entry event, plus a computed shop
 * stay time. Each call first resets the cached "SHOP_PURCHASE_COUNT" to 0, clears the shared map
 * and puts the event name, then fills the remaining fields inside one try. The stay time subtracts
 * the entry stamp that ShopEnterManager recorded from the current TimeHelper.getSystemHasRunTime
 * reading. That stamp is looked up by the caller's "event_page", falling back to the latest entry,
 * so a non-zero value needs shopEnterInfo to have run earlier in the same process.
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
 *
 * @Description:退出商城事件-数据管理器
 */

public class ShopExitManager {
    private static final String TAG = "ShopExitManager";
    private static ShopExitManager mShopExitManager = null;

    /**
     * Created on first call and reused, so every exit event fills and returns the same map
     * instance.
     */
    public static ShopExitManager getInstance() {
        if (mShopExitManager == null) mShopExitManager = new ShopExitManager();
        return mShopExitManager;
    }

    /**
     * One map is reused for every call, cleared at its start and returned as is.
     */
    private HashMap<String, String> mShopExitMaps = new HashMap<>();

    /**
     * 商店退出信息
     *
     * @param type 事件类别
     * @return {@link Map<String, String>}
     */
    public Map<String, String> shopExitInfo(String type, Map<String, String> mMap) {
        // Done before the map is cleared and outside the try, so the counter is reset on every
        // exit even when building the fields later fails.
        EventDataManager.cacheUtils.putInt("SHOP_PURCHASE_COUNT", 0);
        mShopExitMaps.clear();

        // Put outside the try, so a failed build still returns a map that names the event.
        mShopExitMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.SHOPEXIT.getName());

        try {
            //================游戏时长================
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d("ShopExitManager => Get ShopExit PLAY_TIME: " + playTime);
            // Play time is the first field filled here, so it is present even when the stay-time
            // lookup below fails.
            mShopExitMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            //================游戏时长================

            //================商店停留时长================
            long enterTime = ShopEnterManager.getInstance().getEnterTime(mMap.get("event_page"), false);
            //没有进入时间
            if (enterTime == 0) {
                // 0 means neither the page nor the default key had a stamp, or the lookup failed,
                // and the stay time becomes "0". A null mMap instead throws at the lookup above,
                // so control jumps to the catch and every field after play time is left out.
                mShopExitMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit SHOP_STAY_TIME: 0");
            } else {
                // Example: an entry stamp of 120000 and a current reading of 125500 give 5500, in
                // the units of TimeHelper.getSystemHasRunTime. The stamp is not removed after use,
                // so a second exit without a new entry measures again from the same stamp.
                long time = (TimeHelper.getSystemHasRunTime() - enterTime);
                // Math.abs keeps the stored value non-negative: a current reading of 100 against a
                // stamp of 400 gives -300 and stores "300".
                mShopExitMaps.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(Math.abs(time)));
                // The log shows the signed difference, so it can differ in sign from the value put
                // in the map.
                LogUtils.d("ShopExitManager => Get ShopExit SHOP_STAY_TIME: " + time);
            }
            //================商店停留时长================

            //================获取当前事件的关卡数================
            int leveEventCount = EventDataUtils.leveEventCount(type, mMap);
            // The counters come from EventDataUtils in the same way as for the entry event, using
            // this call's type and map.
            mShopExitMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d("ShopExitManager => Get ShopExit LEVEL_EVENT_COUNT: " + leveEventCount);
            //================获取当前事件的关卡数================

            //================获取当前事件的关卡天数================
            int leveDayEventCount = EventDataUtils.leveDayEventCount(type, mMap);
            mShopExitMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d("ShopExitManager => Get ShopExit LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);
            //================获取当前事件的关卡天数================

            //================获取当前事件================
            int currdEventCount = EventDataUtils.currdEventCount(type);
            mShopExitMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d("ShopExitManager => Get ShopExit EVENT_COUNT: " + currdEventCount);
            //================获取当前事件================

            //================获取当前关卡================
            String currentLevel = EventDataUtils.currentLevel(mMap);
            // Stored as returned, with no "0" substitute for a null level.
            mShopExitMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d("ShopExitManager => Get ShopExit CURRENT_LEVEL: " + currentLevel);
            //================获取当前关卡================

            //================获取当前时间================
            long currentTime = TimeHelper.getCurrentTime();
            // EVENT_TIME is wall-clock time, a different clock from the run time used for the stay
            // time above.
            mShopExitMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d("ShopExitManager => Get ShopExit EVENT_TIME: " + currentTime);
            //================获取当前时间================

            //================启动事件发生的次数================
            mShopExitMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            //================启动事件发生的次数================

            //================总启动次数================
            mShopExitMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
            //================总启动次数================

            //================总使用天数================
            mShopExitMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            //================总使用天数================

            //================连续使用天数================
            mShopExitMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));
            //================连续使用天数================

            //================事件总次数================
            int eventTotalCount = EventDataUtils.eventTotalCount(type);
            // EventDataUtils gives the total count for this event type; it is sent as a decimal
            // string.
            mShopExitMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d("ShopExitManager => Get ShopExit EVENT_TOTAL_COUNT: " + eventTotalCount);
            //================事件总次数================

            //================获取总资源================
            TotalCurrencyUtils.setTotalCurrency(mShopExitMaps, "ShopExitManager => Get ShopExit ");
            //================获取总资源================

            //================总金币量================
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A stored -1 becomes "0" and every other value, 0 included, passes through; the same
            // rule applies to diamonds and experience below.
            if (totalCoins != -1) {
                mShopExitMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_COINS: " + totalCoins);
            } else {
                mShopExitMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_COINS: 0");
            }
            //================总金币量================

            //================总钻石量================
            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (totalDiamond != -1) {
                mShopExitMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mShopExitMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_DIAMOND: 0");
            }
            //================总钻石量================

            //================总经验值================
            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (totalExperience != -1) {
                mShopExitMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mShopExitMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_EXPERIENCE: 0");
            }
            //================总经验值================

            //================总收入================
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            // Null and empty both give "0"; the later string fields replace only null.
            if (totalDollar == null || TextUtils.isEmpty(totalDollar)) {
                mShopExitMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_DOLLAR: 0");
            } else {
                mShopExitMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_DOLLAR: " + totalDollar);
            }
            //================总收入================

            //================总内购支付次数================
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // Read with an explicit default of 0, so no -1 check is needed.
            mShopExitMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d("ShopExitManager => putAll ShopExit TOTAL_IAP_COUNT: " + totalIapCount);
            //================总内购支付次数================

            //================总内购支付金额================
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Null becomes "0" without a log line; an empty string goes in unchanged.
            if (totalIapAmount != null) {
                mShopExitMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d("ShopExitManager => Get ShopExit TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mShopExitMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }
            //================总内购支付金额================

            //================当前道具数量================
            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (propNow != null) {
                mShopExitMaps.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d("ShopExitManager => Get ShopExit PROP_NOW: " + propNow);
            } else {
                mShopExitMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit PROP_NOW: 0");
            }
            //================当前道具数量================

            //================所有资源的消耗情况================
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (resConsumption != null) {
                mShopExitMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d("ShopExitManager => Get ShopExit RES_CONSUMPTION: " + resConsumption);
            } else {
                mShopExitMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit RES_CONSUMPTION: 0");
            }
            //================所有资源的消耗情况================

            //================初次进入游戏================
            String first_start_time = EventDataManager.cacheUtils.getString("first_start_time");
            if (first_start_time != null) {
                mShopExitMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_START_TIME: " + first_start_time);
            } else {
                mShopExitMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_START_TIME: 0");
            }
            //================初次进入游戏================

            //================初次进入商城时间================
            String first_enter_iap_store = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            // Only read here: the exit event never creates this stamp, so it stays "0" unless an
            // entry event has stored it in the cache.
            if (first_enter_iap_store != null) {
                mShopExitMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store);
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
            } else {
                mShopExitMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_ENTER_IAP_STORE: 0");
            }
            //================初次进入商城时间================

            //================首次开始内购时间================
            String first_start_iap = EventDataManager.cacheUtils.getString("first_start_iap");
            // Read here but never written by this class; "0" while the cache has no value.
            if (first_start_iap != null) {
                mShopExitMaps.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_START_IAP: " + first_start_iap);
            } else {
                mShopExitMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d("ShopExitManager => Get ShopExit FIRST_START_IAP: 0");
            }
            //================首次开始内购时间================

            //================首次内购成功时间================
            String first_start_iap_ok = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (first_start_iap_ok != null) {
                mShopExitMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), first_start_iap_ok);
                LogUtils.d("ShopExitManager => Get FIRST_START_IAP_OK: " + first_start_iap_ok);
            } else {
                mShopExitMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d("ShopExitManager => Get FIRST_START_IAP_OK: 0");
            }
            //================首次内购成功时间================

            LogUtils.d("ShopExitManager => putAll mShopExitMaps to eventMap.");
        } catch (Exception e) {
            // After a failure the later keys are missing, and the map is returned with what was
            // already put.
            e.printStackTrace();
            LogUtils.e("ShopExitManageris Exception error: " + e.getMessage());
        }
        // The returned map is the shared field itself; the next exit event clears and refills it.
        return mShopExitMaps;
    }

}
