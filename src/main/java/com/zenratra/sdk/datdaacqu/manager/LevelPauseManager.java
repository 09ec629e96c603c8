/*
 * Builds the attribute map attached to a level-pause event, with the same keys and the same order
 * of reads as LevelEnterManager but with LEVELPAUSE as the event name. A lazily created singleton
 * keeps one HashMap that levelPauseInfos clears, fills and returns on each call. Readings come
 * from TimeHelper, EventDataUtils, TotalCurrencyUtils and EventDataManager.cacheUtils; integer
 * totals of -1 and null cache strings are written as "0".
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

public class LevelPauseManager {

	private static final String TAG = "LevelPauseManager";

	/**
	 * Stays null until getInstance runs once; after that it holds the instance getInstance
	 * returns.
	 */
	private static LevelPauseManager mLevelPauseManager = null;

	/**
	 * The first call constructs the manager; later calls return it unchanged, so every caller
	 * shares mLevelPauseMap.
	 */
	public static LevelPauseManager getInstance() {
		if (mLevelPauseManager == null) {
			mLevelPauseManager = new LevelPauseManager();
		}
		return mLevelPauseManager;
	}

	/**
	 * This map is reused across calls and returned directly. Callers get a live reference that the
	 * next call clears and refills.
	 */
	private HashMap<String, String> mLevelPauseMap = new HashMap<String, String>();

	/**
	 * 返回关卡里需要收集的数据map
	 *
	 * @param eventName
	 * @param map
	 * @return
	 */
	public Map<String, String> levelPauseInfos(String eventName, Map<String, String> map) {
		// Clearing first means a key not reached in this call is absent rather than left over from
		// the last one.
		mLevelPauseMap.clear();

		// Outside the try, so the event name survives any failure below and is present in every
		// returned map.
		mLevelPauseMap.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.LEVELPAUSE.getName());

		// A failure at any step leaves the remaining keys missing.
		try {

			long playTime = TimeHelper.getPlayTime();
			LogUtils.d(TAG + " => Get LevelPause PLAY_TIME: " + playTime);
			mLevelPauseMap.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

			// Both level counts depend on the caller's map as well as eventName; the map is passed
			// straight through to EventDataUtils.
			int levelEventCount = EventDataUtils.leveEventCount(eventName, map);
			mLevelPauseMap.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(levelEventCount));
			LogUtils.d(TAG + " => Get LevelPause LEVEL_EVENT_COUNT: " + levelEventCount);

			int levelDayEventCount = EventDataUtils.leveDayEventCount(eventName, map);
			mLevelPauseMap.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(levelDayEventCount));
			LogUtils.d(TAG + " => Get LevelPause LEVEL_DAY_EVENT_COUNT: " + levelDayEventCount);

			int eventcount = EventDataUtils.currdEventCount(eventName);
			mLevelPauseMap.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(eventcount));
			LogUtils.d(TAG + " => Get LevelPause EVENT_COUNT: " + eventcount);

			// No null fallback here: HashMap stores a null value as is, so CURRENT_LEVEL may map
			// to null while the later cache strings never do.
			String currentLevel = EventDataUtils.currentLevel(map);
			mLevelPauseMap.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
			LogUtils.d(TAG + " => Get LevelPause CURRENT_LEVEL: " + currentLevel);

			long currentTime = TimeHelper.getCurrentTime();
			mLevelPauseMap.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
			LogUtils.d(TAG + " => Get LevelPause EVENT_TIME: " + currentTime);

			// Launch and use-day counters are stored as read, so a -1 from the cache appears as
			// "-1", unlike the coin, diamond and experience totals below.
			mLevelPauseMap.put(EventConstant.START_COUNT.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
			mLevelPauseMap.put(EventConstant.START_TOTAL_COUNT.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
			mLevelPauseMap.put(EventConstant.USE_DAY.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
			mLevelPauseMap.put(EventConstant.CONTINUE_USE_DAY.getName(),
					String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

			int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
			mLevelPauseMap.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
			
			// Runs between the counters and the resource totals; any of those totals it also
			// writes is replaced by the puts that follow.
			TotalCurrencyUtils.setTotalCurrency(mLevelPauseMap, TAG + " => Get LevelPause ");

			// Example: 120 coins stored gives "120"; -1 gives "0". Diamond and experience use the
			// same -1 test.
			int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
			if (totalCoins != -1) {
				mLevelPauseMap.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(totalCoins));
				LogUtils.d(TAG + " => Get LevelPause TOTAL_COINS: " + totalCoins);
			} else {
				mLevelPauseMap.put(EventConstant.TOTAL_COINS.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause TOTAL_COINS: " + "0");
			}

			int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
			if (totalDiamond != -1) {
				mLevelPauseMap.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(totalDiamond));
				LogUtils.d(TAG + " => Get LevelPause TOTAL_DIAMOND: " + totalDiamond);
			} else {
				mLevelPauseMap.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause TOTAL_DIAMOND: " + "0");
			}

			int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
			if (totalExperience != -1) {
				mLevelPauseMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(totalExperience));
				LogUtils.d(TAG + " => Get LevelPause TOTAL_EXPERIENCE: " + totalExperience);
			} else {
				mLevelPauseMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause TOTAL_EXPERIENCE: " + "0");
			}

			String totaldollar = EventDataManager.cacheUtils.getString("total_dollar");
			// isEmpty covers null too, so null and "" both become "0"; the string entries further
			// down test only null, so "" passes through there.
			if (totaldollar != null && !TextUtils.isEmpty(totaldollar)) {
				mLevelPauseMap.put(EventConstant.TOTAL_DOLLAR.getName(), totaldollar);
				LogUtils.d(TAG + " => Get LevelPause TOTAL_DOLLAR: " + totaldollar);
			} else {
				mLevelPauseMap.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause TOTAL_DOLLAR: " + "0");
			}

			// Read with an explicit default of 0 and no -1 test, so whatever integer comes back is
			// written unchanged.
			int tatolIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			mLevelPauseMap.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(tatolIapCount));
			LogUtils.d(TAG + " => putAll LevelPause TOTAL_IAP_COUNT: " + tatolIapCount);

			// Null falls back to "0" without a log line, unlike the entries around it.
			String totalIAPAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
			if (totalIAPAmount != null) {
				mLevelPauseMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIAPAmount);
				LogUtils.d(TAG + " => Get LevelPause TOTAL_IAP_AMOUNT: " + totalIAPAmount);
			} else {
				mLevelPauseMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
			}
			
			// Same pattern for the remaining five strings: null gives "0", anything else,
			// including an empty string, is copied in.
			String propnow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
			if (propnow != null) {
				mLevelPauseMap.put(EventConstant.PROP_NOW.getName(), propnow);
				LogUtils.d(TAG + " => Get LevelPause PROP_NOW: " + propnow);
			} else {
				mLevelPauseMap.put(EventConstant.PROP_NOW.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause PROP_NOW: " + "0");
			}
			
			String resconsumption = EventDataManager.cacheUtils.getString("resConsumption");
			if (resconsumption != null) {
				mLevelPauseMap.put(EventConstant.RES_CONSUMPTION.getName(), resconsumption);
				LogUtils.d(TAG + " => Get LevelPause RES_CONSUMPTION: " + resconsumption);
			} else {
				mLevelPauseMap.put(EventConstant.RES_CONSUMPTION.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause RES_CONSUMPTION: " + "0");
			}
			
			String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
			if (firstStartTime != null) {
				mLevelPauseMap.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
				LogUtils.d(TAG + " => Get LevelPause FIRST_START_TIME: " + firstStartTime);
			} else {
				mLevelPauseMap.put(EventConstant.FIRST_START_TIME.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause FIRST_START_TIME: " + "0");
			}
			
			String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if (firstEnterIapStore != null) {
				mLevelPauseMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
				LogUtils.d(TAG + " => Get LevelPause FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
			} else {
				mLevelPauseMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause FIRST_ENTER_IAP_STORE: " + "0");
			}
			
			String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
			if (firstStartIap != null) {
				mLevelPauseMap.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
				LogUtils.d(TAG + " => Get LevelPause FIRST_START_IAP: " + firstStartIap);
			} else {
				mLevelPauseMap.put(EventConstant.FIRST_START_IAP.getName(), "0");
				LogUtils.d(TAG + " => Get LevelPause FIRST_START_IAP: " + "0");
			}

			String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
			if (_firstStartIapOk != null) {
				mLevelPauseMap.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
			} else {
				mLevelPauseMap.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + "0");
			}

			// Only a log line, reached when nothing above threw; the map is not merged anywhere in
			// this method.
			LogUtils.d(TAG + " => putAll mLevelPauseMap to eventMap.");

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG + "is Exception error: " + e.getMessage());
		}
		// Copy the returned map if its values are needed after the next levelPauseInfos call.
		return mLevelPauseMap;
	}
}
