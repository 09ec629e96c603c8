/*
 * Builds a map of player and session statistics for an interstitial ad event. A caller gets the
 * single instance and calls interstitialAdInfo. That method empties the shared map, sets the
 * interstitial ad event name, then adds timing, level and event counters, launch counters from
 * EventDataManager.cacheUtils, currency totals through TotalCurrencyUtils, and cached purchase and
 * first-time values. It writes the same kinds of keys as IncentiveAdManager but records no shop
 * stay time. An exception ends the filling and the partial map is returned.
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

public class InterstitialAdManager {
  private static final String TAG = "InterstitialAdManager";
  private static InterstitialAdManager mInterstitialAdManager;
  /**
   * One map reused for every call and handed to callers by reference. A later call clears and
   * refills the values an earlier caller received.
   */
  private HashMap<String, String> mInterstitialAdMaps = new HashMap<>();

  public static InterstitialAdManager getInstance() {
    // The object is built on first use and reused for every later call, so its map is common to
    // all callers.
    if (mInterstitialAdManager == null) {
      mInterstitialAdManager = new InterstitialAdManager();
    }
    return mInterstitialAdManager;
  }

  /**
   * Returns the shared map itself. On an exception partway through, fields already written are
   * current and the rest are missing.
   */
  public Map<String, String> interstitialAdInfo(String eventName, Map<String, String> eventMap) {
    // Emptying the map first keeps values from a previous event from surviving when this call
    // fails partway.
    mInterstitialAdMaps.clear();
    // This is set before the try, so even a failure at the first lookup leaves the event name in
    // the result.
    mInterstitialAdMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.INTERSTITIALAD.getName());
    try {
      long playTime = TimeHelper.getPlayTime();
      LogUtils.d("InterstitialAdManager => Get InterstitialAd PLAY_TIME: " + playTime);
      mInterstitialAdMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

      // The two level counters read both the event name and the caller's map. The event count
      // after them depends on the name only, and each is stored as a decimal string.
      int leveEventCount = EventDataUtils.leveEventCount(eventName, eventMap);
      mInterstitialAdMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
      LogUtils.d("InterstitialAdManager => Get InterstitialAd LEVEL_EVENT_COUNT: " + leveEventCount);

      int leveDayEventCount = EventDataUtils.leveDayEventCount(eventName, eventMap);
      mInterstitialAdMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
      LogUtils.d("InterstitialAdManager => Get InterstitialAd LEVEL_DAY_EVENT_COUNT: " + leveDayEventCount);

      int currdEventCount = EventDataUtils.currdEventCount(eventName);
      mInterstitialAdMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
      LogUtils.d("InterstitialAdManager => Get InterstitialAd EVENT_COUNT: " + currdEventCount);

      String currentLevel = EventDataUtils.currentLevel(eventMap);
      // A null level from currentLevel is kept as a null value, since HashMap allows it.
      mInterstitialAdMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
      LogUtils.d("InterstitialAdManager => Get InterstitialAd CURRENT_LEVEL: " + currentLevel);

      // Event time uses TimeHelper.getCurrentTime, and no shop stay subtraction follows in this
      // class.
      long currentTime = TimeHelper.getCurrentTime();
      mInterstitialAdMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
      LogUtils.d("InterstitialAdManager => Get InterstitialAd EVENT_TIME: " + currentTime);

      // The launch counters have no -1 check, so a cached -1 is stored as "-1", unlike the coin,
      // diamond and experience totals below.
      mInterstitialAdMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));

      mInterstitialAdMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));

      mInterstitialAdMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));

      mInterstitialAdMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

      // The total count is written before TotalCurrencyUtils runs, so if that helper throws, the total
      // count is still present.
      int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
      mInterstitialAdMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
      LogUtils.d("InterstitialAdManager => Get InterstitialAd EVENT_TOTAL_COUNT: " + eventTotalCount);

      // The shared map and a log prefix go to the helper. Later puts that reuse one of its keys
      // overwrite what it wrote.
      TotalCurrencyUtils.setTotalCurrency(mInterstitialAdMaps, "InterstitialAdManager => Get InterstitialAd ");

      int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
      // Only -1 maps to "0", and other values, 0 included, are kept, so 42 is stored as "42".
      // Diamond and experience use the same rule.
      if (totalCoins != -1) {
        mInterstitialAdMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_COINS: " + totalCoins);
      } else {
        mInterstitialAdMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_COINS: 0");
      }

      int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
      if (totalDiamond != -1) {
        mInterstitialAdMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_DIAMOND: " + totalDiamond);
      } else {
        mInterstitialAdMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_DIAMOND: 0");
      }

      int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
      if (totalExperience != -1) {
        mInterstitialAdMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_EXPERIENCE: " + totalExperience);
      } else {
        mInterstitialAdMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_EXPERIENCE: 0");
      }

      String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
      // TextUtils.isEmpty is true for both null and "", so either case stores "0" and the key is
      // never empty.
      if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
        mInterstitialAdMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_DOLLAR: " + totalDollar);
      } else {
        mInterstitialAdMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_DOLLAR: 0");
      }

      // The value from this two-argument getInt is stored with no -1 substitution.
      int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
      mInterstitialAdMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
      LogUtils.d("InterstitialAdManager => putAll InterstitialAd TOTAL_IAP_COUNT: " + totalIapCount);

      String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
      // Only null is swapped for "0" here and in the string fields that follow, so an empty cached
      // string is stored as "". This branch alone skips its log line.
      if (totalIapAmount != null) {
        mInterstitialAdMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd TOTAL_IAP_AMOUNT: " + totalIapAmount);
      } else {
        mInterstitialAdMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
      }

      String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
      if (propNow != null) {
        mInterstitialAdMaps.put(EventConstant.PROP_NOW.getName(), propNow);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd PROP_NOW: " + propNow);
      } else {
        mInterstitialAdMaps.put(EventConstant.PROP_NOW.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd PROP_NOW: 0");
      }

      String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
      if (resConsumption != null) {
        mInterstitialAdMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd RES_CONSUMPTION: " + resConsumption);
      } else {
        mInterstitialAdMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd RES_CONSUMPTION: 0");
      }

      String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
      if (firstStartTime != null) {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_START_TIME: " + firstStartTime);
      } else {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_START_TIME: 0");
      }

      String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
      if (firstEnterIapStore != null) {
        mInterstitialAdMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
      } else {
        mInterstitialAdMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_ENTER_IAP_STORE: 0");
      }

      String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
      if (firstStartIap != null) {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_START_IAP: " + firstStartIap);
      } else {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get InterstitialAd FIRST_START_IAP: 0");
      }

      String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
      if (firstStartIapOk != null) {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);
        LogUtils.d("InterstitialAdManager => Get FIRST_START_IAP_OK: " + firstStartIapOk);
      } else {
        mInterstitialAdMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
        LogUtils.d("InterstitialAdManager => Get FIRST_START_IAP_OK: 0");
      }

      LogUtils.d("InterstitialAdManager => putAll mInterstitialAdMaps to eventMap.");
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e("InterstitialAdManageris Exception error: " + e.getMessage());
    }
    return mInterstitialAdMaps;
  }

}
