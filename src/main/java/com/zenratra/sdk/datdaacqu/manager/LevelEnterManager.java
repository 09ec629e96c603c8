/*
 * Collects the attribute map sent with a level-enter event, all as strings: event name, play and
 * event times, level and per-day counts for the event, launch and use-day counters, currency
 * totals, purchase totals and first-time markers. One lazily created instance owns a single
 * HashMap that leveDataInfos clears, refills and returns directly on every call. Values are
 * gathered in a fixed order from TimeHelper, EventDataUtils, TotalCurrencyUtils and the shared
 * EventDataManager.cacheUtils store. Cache entries that read as -1 or null are written as "0", so
 * most keys are present whenever no step throws.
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

public class LevelEnterManager {

	private static final String TAG = "LevelEnterManager";

	/**
	 * Null until the first getInstance call, then holds the one instance that getInstance hands
	 * out.
	 */
	private static LevelEnterManager mLeveDataManager = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares the one reused map below.
	 */
	public static LevelEnterManager getInstance() {
		if (mLeveDataManager == null) {
			mLeveDataManager = new LevelEnterManager();
		}
		return mLeveDataManager;
	}

	/**
	 * This one map is reused and returned on every call, so a caller that keeps the result sees it
	 * change on the next call. Each call clears it first.
	 */
	private HashMap<String, String> leveDataInfoMap = new HashMap<String, String>();;

	/**
	 * 返回关卡里需要收集的数据map
	 *
	 * @param eventName
	 * @param map
	 * @return
	 */
	public Map<String, String> leveDataInfos(String eventName, Map<String, String> map) {
		// Clearing first removes every key from the previous call, so a key this call fails to
		// reach is absent rather than stale.
		leveDataInfoMap.clear();

		// Written before the try, so EVENT_NAME is in the returned map even when the very first
		// step inside throws.
		leveDataInfoMap.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.LEVELENTER.getName());

		// Any exception stops filling at that step. The keys after it stay absent, and the map is
		// still returned.
		try {

			long playTime = TimeHelper.getPlayTime();
			LogUtils.d(TAG + " => Get LevelEnter PLAY_TIME: " + playTime);
			leveDataInfoMap.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

			// The two level counts take both the caller's eventName and map; currdEventCount and
			// eventTotalCount below take only eventName.
			int levelEventCount = EventDataUtils.leveEventCount(eventName, map);
			leveDataInfoMap.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(levelEventCount));
			LogUtils.d(TAG + " => Get LevelEnter LEVEL_EVENT_COUNT: " + levelEventCount);

			int levelDayEventCount = EventDataUtils.leveDayEventCount(eventName, map);
			leveDataInfoMap.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(levelDayEventCount));
			LogUtils.d(TAG + " => Get LevelEnter LEVEL_DAY_EVENT_COUNT: " + levelDayEventCount);

			int eventcount = EventDataUtils.currdEventCount(eventName);
			leveDataInfoMap.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(eventcount));
			LogUtils.d(TAG + " => Get LevelEnter EVENT_COUNT: " + eventcount);

			// Stored as returned with no "0" fallback; a HashMap accepts a null value, so a null
			// level would be kept as null.
			String currentLevel = EventDataUtils.currentLevel(map);
			leveDataInfoMap.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
			LogUtils.d(TAG + " => Get LevelEnter CURRENT_LEVEL: " + currentLevel);

			long currentTime = TimeHelper.getCurrentTime();
			leveDataInfoMap.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
			LogUtils.d(TAG + " => Get LevelEnter EVENT_TIME: " + currentTime);

			// These four launch counters go in as read, with no -1 check, unlike the resource
			// totals below. If cacheUtils is null, this first read throws and the catch leaves
			// every later key out.
			leveDataInfoMap.put(EventConstant.START_COUNT.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
			leveDataInfoMap.put(EventConstant.START_TOTAL_COUNT.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
			leveDataInfoMap.put(EventConstant.USE_DAY.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
			leveDataInfoMap.put(EventConstant.CONTINUE_USE_DAY.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

			int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
			leveDataInfoMap.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
			
			// Runs after the counters and before the resource totals. If setTotalCurrency writes any of
			// the keys set below, the later puts win.
			TotalCurrencyUtils.setTotalCurrency(leveDataInfoMap, TAG + " => Get LevelEnter ");

			// -1 is mapped to "0" and any other value to its decimal text: 250 gives "250", -1
			// gives "0". Diamond and experience below follow the same rule.
			int totalcoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
			if (totalcoins != -1) {
				leveDataInfoMap.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalcoins));
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_COINS: " + totalcoins);
			} else {
				leveDataInfoMap.put(EventConstant.TOTAL_COINS.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_COINS: " + "0");
			}

			int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
			if (totalDiamond != -1) {
				leveDataInfoMap.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_DIAMOND: " + totalDiamond);
			} else {
				leveDataInfoMap.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_DIAMOND: " + "0");
			}

			int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
			if (totalExperience != -1) {
				leveDataInfoMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_EXPERIENCE: " + totalExperience);
			} else {
				leveDataInfoMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_EXPERIENCE: " + "0");
			}

			String totaldollar = EventDataManager.cacheUtils.getString("total_dollar");
			// TextUtils.isEmpty is true for both null and "", so either gives "0" here; the later
			// string entries only test null and would pass "" through unchanged.
			if (totaldollar != null && !TextUtils.isEmpty(totaldollar)) {
				leveDataInfoMap.put(EventConstant.TOTAL_DOLLAR.getName(), totaldollar);
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_DOLLAR: " + totaldollar);
			} else {
				leveDataInfoMap.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_DOLLAR: " + "0");
			}

			// The two-argument getInt supplies 0 as the default, and no -1 check follows, so a -1
			// returned here is written as "-1".
			int tatol_iap_count = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			leveDataInfoMap.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(tatol_iap_count));
			LogUtils.d(TAG + " => putAll LevelEnter TOTAL_IAP_COUNT: " + tatol_iap_count);

			// Null becomes "0"; this fallback writes no log line, unlike the neighbouring entries.
			String totalIAPAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
			if (totalIAPAmount != null) {
				leveDataInfoMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIAPAmount);
				LogUtils.d(TAG + " => Get LevelEnter TOTAL_IAP_AMOUNT: " + totalIAPAmount);
			} else {
				leveDataInfoMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
			}
			
			// From here each cache string follows one rule: null becomes "0", any other value is
			// stored unchanged.
			String propnow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
			if (propnow != null) {
				leveDataInfoMap.put(EventConstant.PROP_NOW.getName(), propnow);
				LogUtils.d(TAG + " => Get LevelEnter PROP_NOW: " + propnow);
			} else {
				leveDataInfoMap.put(EventConstant.PROP_NOW.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter PROP_NOW: " + "0");
			}
			
			String resconsumption = EventDataManager.cacheUtils.getString("resConsumption");
			if (resconsumption != null) {
				leveDataInfoMap.put(EventConstant.RES_CONSUMPTION.getName(), resconsumption);
				LogUtils.d(TAG + " => Get LevelEnter RES_CONSUMPTION: " + resconsumption);
			} else {
				leveDataInfoMap.put(EventConstant.RES_CONSUMPTION.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter RES_CONSUMPTION: " + "0");
			}
			
			String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
			if (firstStartTime != null) {
				leveDataInfoMap.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
				LogUtils.d(TAG + " => Get LevelEnter FIRST_START_TIME: " + firstStartTime);
			} else {
				leveDataInfoMap.put(EventConstant.FIRST_START_TIME.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter FIRST_START_TIME: " + "0");
			}
			
			String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if (firstEnterIapStore != null) {
				leveDataInfoMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
				LogUtils.d(TAG + " => Get LevelEnter FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
			} else {
				leveDataInfoMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter FIRST_ENTER_IAP_STORE: " + "0");
			}
			
			String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
			if (firstStartIap != null) {
				leveDataInfoMap.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
				LogUtils.d(TAG + " => Get LevelEnter FIRST_START_IAP: " + firstStartIap);
			} else {
				leveDataInfoMap.put(EventConstant.FIRST_START_IAP.getName(), "0");
				LogUtils.d(TAG + " => Get LevelEnter FIRST_START_IAP: " + "0");
			}

			String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
			if (_firstStartIapOk != null) {
				leveDataInfoMap.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
			} else {
				leveDataInfoMap.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + "0");
			}

			// Logged only when every step above finished without throwing; nothing is merged here,
			// the map is simply returned below.
			LogUtils.d(TAG + " => putAll levelenterMap to eventMap.");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG + "is Exception error: " + e.getMessage());
		}

		// Copy the returned map if its values are needed after the next leveDataInfos call.
		return leveDataInfoMap;
	}
}
