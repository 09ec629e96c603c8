/*
 * Gathers a snapshot of player and session statistics for an incentive ad event into one
 * string-keyed map. A caller gets the single instance and calls incentiveAdInfo. That method
 * clears the shared map, tags it with the incentive ad event name, and fills it from TimeHelper,
 * EventDataUtils, ShopEnterManager, TotalCurrencyUtils and the cache reached through
 * EventDataManager.cacheUtils. Cached currencies, totals and first-time markers that are absent or
 * flagged are written as "0", so a full run sets each key listed here. Any exception stops the
 * filling early, and the partly filled map is still returned.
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

public class IncentiveAdManager {
  private static final String TAG = "IncentiveAdManager";
  private static IncentiveAdManager mIncentiveAdManager;
  /**
   * A single map shared across calls and returned directly to callers. Each call clears and refills
   * it, so a caller holding an earlier result sees it change on the next call.
   */
  private HashMap<String, String> mIncentiveAdMaps = new HashMap<>();

  public static IncentiveAdManager getInstance() {
    // The instance is created on the first call and the same object is returned afterwards, so
    // every caller shares the map it owns.
    if (mIncentiveAdManager == null) {
      mIncentiveAdManager = new IncentiveAdManager();
    }
    return mIncentiveAdManager;
  }

  /**
   * Returns the shared map, not a copy. If any step throws, the exception is only logged. Keys
   * written before the failure hold fresh values, and later keys are absent.
   */
  public Map<String, String> incentiveAdInfo(String eventName, Map<String, String> eventMap) {
    // Clearing first matters when an earlier call succeeded and this one throws. Without it, stale
    // values from the earlier event would sit beside the new ones.
    mIncentiveAdMaps.clear();
    // This is written outside the try, so the event name is present even if the very first lookup
    // fails.
    mIncentiveAdMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.INCENTIVEAD.getName());
    try {
      long playTime = TimeHelper.getPlayTime();
      LogUtils.d("IncentiveAdManager => Get IncentiveAd PLAY_TIME: " + playTime);
      mIncentiveAdMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

      // Both level counters take the event name and the caller's map, while the plain event count
      // two steps down uses the name alone. Each int is stored as its decimal string.
      int leveEventCount = EventDataUtils.leveEventCount(eventName, eventMap);
      mIncentiveAdMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
      LogUtils.d("IncentiveAdManager => Get IncentiveAd LEVEL_EVENT_COUNT: " + leveEventCount);

      int leveDayEventCount = EventDataUtils.leveDayEventCount(eventName, eventMap);
      mIncentiveAdMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
      LogUtils.d("IncentiveAdManager => Get IncentiveAd LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

      int currdEventCount = EventDataUtils.currdEventCount(eventName);
      mIncentiveAdMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
      LogUtils.d("IncentiveAdManager => Get IncentiveAd EVENT_COUNT: " + currdEventCount);

      String currentLevel = EventDataUtils.currentLevel(eventMap);
      // If currentLevel yields null, HashMap stores the key with a null value rather than failing.
      mIncentiveAdMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
      LogUtils.d("IncentiveAdManager => Get IncentiveAd CURRENT_LEVEL: " + currentLevel);

      // Event time comes from getCurrentTime, while the shop stay below subtracts using
      // getSystemHasRunTime. The two clocks are never mixed in one calculation here.
      long currentTime = TimeHelper.getCurrentTime();
      mIncentiveAdMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
      LogUtils.d("IncentiveAdManager => Get IncentiveAd EVENT_TIME: " + currentTime);

      // These four launch counters go in as read, with no -1 substitution, so a stored -1 shows up
      // as "-1", unlike the currency totals further down.
      mIncentiveAdMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));

      mIncentiveAdMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));

      mIncentiveAdMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));

      mIncentiveAdMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

      // The page comes from the caller's map under "event_page", and a null eventMap makes this
      // lookup throw into the catch below. An entry time of 0 skips the subtraction and stores
      // "0".
      long shopStayTime = ShopEnterManager.getInstance().getEnterTime(eventMap.get("event_page"), true);
      if (shopStayTime != 0) {
        long shopLeaveTime = TimeHelper.getSystemHasRunTime();
        // Stay time is the system run time now minus the entry time: entry 5000 and now 12000 give
        // 7000. The stored value is the absolute difference, while the log line shows the signed
        // one.
        shopStayTime = shopLeaveTime - shopStayTime;
        mIncentiveAdMaps.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(Math.abs(shopStayTime)));
        LogUtils.d("IncentiveAdManager => Get IncentiveAd SHOP_STAY_TIME: " + shopStayTime);
      } else {
        mIncentiveAdMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
      }

      // The total count is written after the shop stay, so a failure in the shop lookup leaves
      // this key absent.
      int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
      mIncentiveAdMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
      LogUtils.d("IncentiveAdManager => Get IncentiveAd EVENT_TOTAL_COUNT" + eventTotalCount);

      // The helper receives the shared map and this class's log prefix. Any key it sets that is
      // put again below is replaced by the later value.
      TotalCurrencyUtils.setTotalCurrency(mIncentiveAdMaps, "IncentiveAdManager => Get IncentiveAd ");

      int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
      // A cached value of -1 is reported as "0", and any other number, including 0, is stored as
      // read, so 250 becomes "250". The diamond and experience totals follow the same rule.
      if (totalCoins != -1) {
        mIncentiveAdMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_COINS: " + totalCoins);
      } else {
        mIncentiveAdMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_COINS: 0");
      }

      int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
      if (totalDiamond != -1) {
        mIncentiveAdMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_DIAMOND: " + totalDiamond);
      } else {
        mIncentiveAdMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_DIAMOND: 0");
      }

      int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
      if (totalExperience != -1) {
        mIncentiveAdMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_EXPERIENCE: " + totalExperience);
      } else {
        mIncentiveAdMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_EXPERIENCE: 0");
      }

      String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
      // Both a null and an empty string become "0", so this key never carries an empty value.
      if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
        mIncentiveAdMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_DOLLAR: " + totalDollar);
      } else {
        mIncentiveAdMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_DOLLAR: 0");
      }

      // The two-argument getInt has no -1 check after it, so whatever int it returns is stored
      // unchanged.
      int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
      mIncentiveAdMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
      LogUtils.d("IncentiveAdManager => putAll IncentiveAd TOTAL_IAP_COUNT: " + totalIapCount);

      String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
      // Only null is replaced here, and an empty string passes through as "". The prop,
      // consumption and first-time fields below use the same null-only rule. This null branch
      // writes "0" without a log line.
      if (totalIapAmount != null) {
        mIncentiveAdMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd TOTAL_IAP_AMOUNT: " + totalIapAmount);
      } else {
        mIncentiveAdMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
      }

      String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
      if (propNow != null) {
        mIncentiveAdMaps.put(EventConstant.PROP_NOW.getName(), propNow);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd PROP_NOW: " + propNow);
      } else {
        mIncentiveAdMaps.put(EventConstant.PROP_NOW.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd PROP_NOW: 0");
      }

      String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
      if (resConsumption != null) {
        mIncentiveAdMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd RES_CONSUMPTION: " + resConsumption);
      } else {
        mIncentiveAdMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd RES_CONSUMPTION: 0");
      }

      String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
      if (firstStartTime != null) {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_START_TIME: " + firstStartTime);
      } else {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_START_TIME: 0");
      }

      String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
      if (firstEnterIapStore != null) {
        mIncentiveAdMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
      } else {
        mIncentiveAdMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_ENTER_IAP_STORE: 0");
      }

      String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
      if (firstStartIap != null) {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_START_IAP: " + firstStartIap);
      } else {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get IncentiveAd FIRST_START_IAP: 0");
      }

      String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
      if (firstStartIapOk != null) {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
        LogUtils.d("IncentiveAdManager => Get FIRST_START_IAP_OK: " + firstStartIapOk);
      } else {
        mIncentiveAdMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
        LogUtils.d("IncentiveAdManager => Get FIRST_START_IAP_OK: 0");
      }

      LogUtils.d("IncentiveAdManager => putAll mIncentiveAdMaps to eventMap.");
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e("IncentiveAdManageris Exception error: " + e.getMessage());
    }
    return mIncentiveAdMaps;
  }

}
