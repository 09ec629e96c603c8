/*
 * Collects the attributes of a shop-entry analytics event into a string map, and records when each
 * shop page was entered so that ShopExitManager can later compute how long the user stayed.
 * shopEnterInfo stamps the entry time under the page the caller names and under a shared default
 * key. It stores the wall-clock time of the first shop entry in EventDataManager.cacheUtils once,
 * then fills play time, level and event counters, resource totals, purchase figures and first-time
 * stamps taken from EventDataUtils, TimeHelper and the cache. getEnterTime reads the stamps back;
 * the exit event calls it without strict matching, so an exit after any entry finds a time.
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
 * @Description: 进入商城事件-数据管理器
 */

public class ShopEnterManager {
    private static final String TAG = "ShopEnterManager";
    private static ShopEnterManager mShopEnterManager = null;

    /**
     * Created on first use and then reused, so the entry stamps written by shopEnterInfo stay in
     * memory for the later getEnterTime call from the exit event. They are held only in this
     * object's fields, so a new process starts with none.
     */
    public static ShopEnterManager getInstance() {
        if (mShopEnterManager == null) mShopEnterManager = new ShopEnterManager();
        return mShopEnterManager;
    }

    /**
     * One map is reused for every call and returned directly rather than copied. Each call clears
     * it first, and a caller holding the result sees later calls change it.
     */
    private HashMap<String, String> mShopEnterMaps = new HashMap<>();

    //每个商品详情页面，会进入覆盖一次时间
    private HashMap<String, Long> pageEnterTimeMaps = new HashMap<>();
    /**
     * Key in pageEnterTimeMaps that holds the time of the latest shop entry of any page;
     * non-strict lookups fall back to it when the requested page has no stamp of its own.
     */
    private final String DEFAULT_PAGE = "default_page";

    /**
     * 得到进入页面的时间
     *
     * @param page   进入的页面
     * @param strict 是否需要严格判断准确的页面，true需要
     * @return {@link long}
     */
    public long getEnterTime(String page, boolean strict) {
        // Example: an entry with event_gotopage "detail" at run time 5000, then an entry without
        // that key at 9000, leave {"detail"=5000, default=9000}. Then ("detail", true) gives 5000,
        // ("other", true) gives 0 and ("other", false) gives 9000. If no entry was ever recorded,
        // the default lookup yields null, and unboxing it to long throws, which the catch turns
        // into 0.
        try {
            //找得到的优先返回
            if (pageEnterTimeMaps.containsKey(page)) return pageEnterTimeMaps.get(page);

            //严格要求，找不到直接返回0
            if (strict) {
                // 0 is the "no entry time" answer; ShopExitManager reports a stay time of "0" for
                // it.
                return 0;
            }

            //非严格要求，找不到返回一个默认的
            return pageEnterTimeMaps.get(DEFAULT_PAGE);
        } catch (Exception e) {
            // Any failure yields the same 0 as a strict miss, so callers cannot tell the two cases
            // apart.
            return 0;
        }
    }

    /**
     * 进入商城事件-信息
     *
     * @param type 事件类别
     * @return {@link Map<String, String>}
     */
    public Map<String, String> shopEnterInfo(String type, Map<String, String> mMap) {
        mShopEnterMaps.clear();
        // The event name is put before the try, so even a failure in the field reads below leaves
        // a map that names the event.
        mShopEnterMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.SHOPENTER.getName());

        //进入商店 的时间 以及进入商店详情的时间，用作计算页面停留时长
        long systemHasRunTime = TimeHelper.getSystemHasRunTime();
        // Only a caller map carrying "event_gotopage" gets a per-page stamp, and a second entry to
        // the same page replaces the earlier time. A key that is present with a null value is
        // stored under the null key, which HashMap allows.
        if (mMap != null && mMap.containsKey("event_gotopage")) {
            pageEnterTimeMaps.put(mMap.get("event_gotopage"), systemHasRunTime);
        }
        // Refreshed on every call, whether or not a page was given, so the default always holds
        // the latest entry. Both stamps use TimeHelper.getSystemHasRunTime, the same clock
        // ShopExitManager subtracts from; a stamp from TimeHelper.getCurrentTime here would not
        // match that subtraction.
        pageEnterTimeMaps.put(DEFAULT_PAGE, systemHasRunTime);

        // Written only while the cache returns null for the key, so it keeps the wall-clock time
        // of the first shop entry and later entries leave it alone. It runs outside the try, so
        // the stamp is saved even if building the fields below fails.
        String first_enter_iap_store = EventDataManager.cacheUtils.getString("first_enter_iap_store");
        if (first_enter_iap_store == null) {
            EventDataManager.cacheUtils.put("first_enter_iap_store", String.valueOf(TimeHelper.getCurrentTime()));
        }

        // One catch covers all the fields below. A failure part way leaves the earlier puts in
        // place and the later keys absent.
        try {
            //================游戏时长================
            long playTime = TimeHelper.getPlayTime();
            LogUtils.d("ShopEnterManager => Get ShopEnter PLAY_TIME: " + playTime);
            // Play time comes from TimeHelper and is sent as its decimal string.
            mShopEnterMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));
            //================游戏时长================

            //================获取当前事件的关卡数================
            int leveEventCount = EventDataUtils.leveEventCount(type, mMap);
            // EventDataUtils computes the level and event counters from the event type and, for
            // the level ones, the caller's map; this method only turns them into strings.
            mShopEnterMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
            LogUtils.d("ShopEnterManager => Get ShopEnter LEVEL_EVENT_COUNT: " + leveEventCount);
            //================获取当前事件的关卡数================

            //================获取当前事件的关卡天数================
            int leveDayEventCount = EventDataUtils.leveDayEventCount(type, mMap);
            mShopEnterMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
            LogUtils.d("ShopEnterManager => Get ShopEnter LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);
            //================获取当前事件的关卡天数================

            //================获取当前事件================
            int currdEventCount = EventDataUtils.currdEventCount(type);
            mShopEnterMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
            LogUtils.d("ShopEnterManager => Get ShopEnter EVENT_COUNT: " + currdEventCount);
            //================获取当前事件================

            //================获取当前关卡================
            String currentLevel = EventDataUtils.currentLevel(mMap);
            // The level string is stored as returned, with no "0" substitute; HashMap accepts a
            // null value here.
            mShopEnterMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d("ShopEnterManager => Get ShopEnter CURRENT_LEVEL: " + currentLevel);
            //================获取当前关卡================

            //================获取当前时间================
            long currentTime = TimeHelper.getCurrentTime();
            // EVENT_TIME uses the same wall clock as the first-entry stamp saved above, so on the
            // very first entry the two readings are taken within the same call.
            mShopEnterMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d("ShopEnterManager => Get ShopEnter EVENT_TIME: " + currentTime);
            //================获取当前时间================

            //================启动事件发生的次数================
            mShopEnterMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            //================启动事件发生的次数================

            //================总启动次数================
            mShopEnterMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
            //================总启动次数================

            //================总使用天数================
            mShopEnterMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
            //================总使用天数================

            //================连续使用天数================
            mShopEnterMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));
            //================连续使用天数================

            //================商店停留时长================
            mShopEnterMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
            //================商店停留时长================

            //================事件总次数================
            int eventTotalCount = EventDataUtils.eventTotalCount(type);
            // The shop stay time just above is a fixed "0", since an entry has no duration yet;
            // the exit event computes the real value from the stamps taken at the start of this
            // method.
            mShopEnterMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
            LogUtils.d("ShopEnterManager => Get ShopEnter EVENT_TOTAL_COUNT: " + eventTotalCount);
            //================事件总次数================

            //================获取总资源================
            TotalCurrencyUtils.setTotalCurrency(mShopEnterMaps, "ShopEnterManager => Get ShopEnter ");
            //================获取总资源================

            //================总金币量================
            int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A stored -1 is reported as "0" and any other value passes through unchanged: -1
            // gives "0" and 250 gives "250"; 0 and other negative numbers are not replaced.
            if (totalCoins != -1) {
                mShopEnterMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_COINS: " + totalCoins);
            } else {
                mShopEnterMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_COINS: 0");
            }
            //================总金币量================

            //================总钻石量================
            int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            // Same rule as coins: -1 becomes "0", anything else is sent as read.
            if (totalDiamond != -1) {
                mShopEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_DIAMOND: " + totalDiamond);
            } else {
                mShopEnterMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_DIAMOND: 0");
            }
            //================总钻石量================

            //================总经验值================
            int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            // Same -1 to "0" rule for experience.
            if (totalExperience != -1) {
                mShopEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_EXPERIENCE: " + totalExperience);
            } else {
                mShopEnterMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_EXPERIENCE: 0");
            }
            //================总经验值================

            //================总收入================
            String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
            // Both null and an empty string become "0" here. The later string fields replace only
            // null, so an empty cached value is sent for them as an empty string.
            if (totalDollar == null || TextUtils.isEmpty(totalDollar)) {
                mShopEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_DOLLAR: 0");
            } else {
                mShopEnterMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_DOLLAR: " + totalDollar);
            }
            //================总收入================

            //================总内购支付次数================
            int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            // This read passes 0 as its own default, so there is no -1 check and the value goes in
            // as read.
            mShopEnterMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d("ShopEnterManager => putAll ShopEnter TOTAL_IAP_COUNT: " + totalIapCount);
            //================总内购支付次数================

            //================总内购支付金额================
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            // Only null is replaced by "0", and that branch writes no log line.
            if (totalIapAmount != null) {
                mShopEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d("ShopEnterManager => Get ShopEnter TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                mShopEnterMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }
            //================总内购支付金额================

            //================当前道具数量================
            String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (propNow != null) {
                mShopEnterMaps.put(EventConstant.PROP_NOW.getName(), propNow);
                LogUtils.d("ShopEnterManager => Get ShopEnter PROP_NOW: " + propNow);
            } else {
                mShopEnterMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter PROP_NOW: 0");
            }
            //================当前道具数量================

            //================所有资源的消耗情况================
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (resConsumption != null) {
                mShopEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d("ShopEnterManager => Get ShopEnter RES_CONSUMPTION: " + resConsumption);
            } else {
                mShopEnterMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter RES_CONSUMPTION: 0");
            }
            //================所有资源的消耗情况================

            //================初次进入游戏================
            String first_start_time = EventDataManager.cacheUtils.getString("first_start_time");
            if (first_start_time != null) {
                mShopEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_START_TIME: " + first_start_time);
            } else {
                mShopEnterMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_START_TIME: 0");
            }
            //================初次进入游戏================

            //================初次进入商城时间================
            String first_enter_iap_store1 = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            // Reads back the first-entry stamp saved at the top of this method, so once that put
            // has reached the cache, this field carries a real time even on the first entry.
            if (first_enter_iap_store1 != null) {
                mShopEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store1);
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_ENTER_IAP_STORE: " + first_enter_iap_store1);
            } else {
                mShopEnterMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_ENTER_IAP_STORE: 0");
            }
            //================初次进入商城时间================

            //================首次开始内购时间================
            String first_start_iap = EventDataManager.cacheUtils.getString("first_start_iap");
            // This stamp and the next one are only read here; this method never writes them, so
            // they stay "0" until something else stores them.
            if (first_start_iap != null) {
                mShopEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_START_IAP: " + first_start_iap);
            } else {
                mShopEnterMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d("ShopEnterManager => Get ShopEnter FIRST_START_IAP: 0");
            }
            //================首次开始内购时间================

            //================首次内购成功时间================
            String first_start_iap_ok = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            if (first_start_iap_ok != null) {
                mShopEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), first_start_iap_ok);
                LogUtils.d("ShopEnterManager => Get FIRST_START_IAP_OK: " + first_start_iap_ok);
            } else {
                mShopEnterMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d("ShopEnterManager => Get FIRST_START_IAP_OK: 0");
            }
            //================首次内购成功时间================

            LogUtils.d("ShopEnterManager => putAll mShopEnterMaps to eventMap.");
        } catch (Exception e) {
            // After a failure the remaining keys are not added, and the map is still returned with
            // whatever was put before the exception.
            e.printStackTrace();
            LogUtils.e("ShopEnterManageris Exception error: " + e.getMessage());
        }


        return mShopEnterMaps;
    }

}
