/*
 * Builds the attribute map for a load-success analytics event. It follows the same steps as the
 * load-failed builder, except that it takes no event ID and records no level counters. A lazily
 * created single instance keeps one HashMap, and loadSuccessInfo clears it, fills it and returns
 * that same object. The values come from TimeHelper, EventDataUtils and the shared
 * EventDataManager.cacheUtils store. Absent numeric totals (-1) and null cached strings become
 * "0". Exceptions are logged and swallowed, so a partly filled map can be returned.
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

public class LoadSuccessManager {

	private static final String TAG = "LoadSuccessManager";
	/**
	 * Set on the first getInstance call and kept for the life of the class.
	 */
	private static LoadSuccessManager mLoadSuccessManager;
	/**
	 * The same map is reused and returned on every call, and it is cleared at the start of each
	 * call.
	 */
	private HashMap<String, String> mLoadSuccessMaps = new HashMap<String, String>();

	/**
	 * Creates the instance on first use and returns it to every later caller, so all callers share
	 * one result map.
	 */
	public static LoadSuccessManager getInstance() {
		if (mLoadSuccessManager == null) {
			mLoadSuccessManager = new LoadSuccessManager();
		}
		return mLoadSuccessManager;
	}

	/**
	 * Returns the instance's map after refilling it; eventMap is used only to look up the current
	 * level. Because the same map object is returned each time, a result held from an earlier call
	 * is cleared and overwritten by the next call.
	 */
	public Map<String, String> loadSuccessInfo(Map<String, String> eventMap) {
		// Removes every key left from the previous call before any new value is written.
		mLoadSuccessMaps.clear();
		try {
			long playTime = TimeHelper.getPlayTime();
			LogUtils.d(TAG + " => Get loadSuccessInfo PLAY_TIME: " + playTime);
			mLoadSuccessMaps.put(EventConstant.PLAY_TIME.getName(), String
					.valueOf(playTime));

			mLoadSuccessMaps.put(EventConstant.EVENT_NAME.getName(),
					EventNameConstant.LOADSUCCESS.getName());

			long eventTime = TimeHelper.getCurrentTime();
			mLoadSuccessMaps.put(EventConstant.EVENT_TIME.getName(),
					String.valueOf(eventTime));
			LogUtils.d(TAG + " => putAll loadSuccessInfo EVENT_TIME: " + eventTime);

			// Both counters are looked up by the LOADSUCCESS name rather than by anything in
			// eventMap.
			int eventCount = EventDataUtils.currdEventCount(EventNameConstant.LOADSUCCESS.getName());
			mLoadSuccessMaps.put(EventConstant.EVENT_COUNT.getName(), String
					.valueOf(eventCount));
			LogUtils.d(TAG + " => putAll loadSuccessInfo EVENT_COUNT: " + eventCount);

			int eventTotalCount = EventDataUtils
					.eventTotalCount(EventNameConstant.LOADSUCCESS.getName());
			mLoadSuccessMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String
					.valueOf(eventTotalCount));
			LogUtils.d(TAG + " => putAll loadSuccessInfo EVENT_TOTAL_COUNT: " + eventTotalCount);

			// The launch counters and day counts are read with no default and no -1 check, so
			// whatever getInt yields for an absent key is written as a string.
			int startCount = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
			mLoadSuccessMaps.put(EventConstant.START_COUNT.getName(), String
					.valueOf(startCount));
			LogUtils.d(TAG + " => putAll loadSuccessInfo START_COUNT: " + startCount);

			int startTotalCount = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
			mLoadSuccessMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String
					.valueOf(startTotalCount));
			LogUtils.d(TAG + " => putAll loadSuccessInfo START_TOTAL_COUNT: " + startTotalCount);

			int useDay = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
			mLoadSuccessMaps.put(EventConstant.USE_DAY.getName(), String
					.valueOf(useDay));

			int contuinesUseDay = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
			mLoadSuccessMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String
					.valueOf(contuinesUseDay));

			// If currentLevel returns null, the key maps to null, since HashMap allows null
			// values.
			String level = EventDataUtils.currentLevel(eventMap);
			mLoadSuccessMaps.put(EventConstant.CURRENT_LEVEL.getName(), level);
			LogUtils.d(TAG + " => putAll loadSuccessInfo CURRENT_LEVEL: " + level);

			// Called before the TOTAL_* puts below, so any of those keys it also sets is
			// overwritten by them.
			TotalCurrencyUtils.setTotalCurrency(mLoadSuccessMaps, TAG + " => Get loadSuccessInfo ");

			// -1 means no stored total and is reported as "0". For example, a cached 40 gives "40"
			// and a cached -1 gives "0". Diamonds and experience use the same check.
			int totalCoins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
			if (totalCoins != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_COINS.getName(), String
						.valueOf(totalCoins));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_COINS: " + totalCoins);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_COINS: " + 0);
			}

			int totalDiamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
			if (totalDiamond != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String
						.valueOf(totalDiamond));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DIAMOND: " + totalDiamond);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DIAMOND: " + 0);
			}

			int totalExperience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
			if (totalExperience != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String
						.valueOf(totalExperience));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_EXPERIENCE: " + totalExperience);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_EXPERIENCE: " + 0);
			}

			// Both null and empty strings fall back to "0" here. The later string reads replace
			// only null.
			String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
			if (totalDollar != null && !TextUtils.isEmpty(totalDollar)) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DOLLAR: " + totalDollar);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DOLLAR: " + 0);
			}

			// The default of 0 replaces the -1 check, so the count is written as read.
			int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String
					.valueOf(totalIapCount));
			LogUtils.d(TAG + " => putAll loadSuccessInfo TOTAL_IAP_COUNT: " + totalIapCount);

			String totalIapAmount = EventDataManager.cacheUtils
					.getString("totalIapAmount");
			// The null fallback here writes "0" without logging it.
			if (totalIapAmount != null) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(),
						totalIapAmount);
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_IAP_AMOUNT: " + totalIapAmount);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
			}

			// Each of these cached strings is copied when non-null and set to "0" when null, so
			// all of these keys exist once the block completes.
			String propNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
			if (propNow != null) {
				mLoadSuccessMaps.put(EventConstant.PROP_NOW.getName(), propNow);
				LogUtils.d(TAG + " => Get loadSuccessInfo PROP_NOW: " + propNow);
			} else {
				mLoadSuccessMaps.put(EventConstant.PROP_NOW.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo PROP_NOW: " + 0);
			}

			String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
			if (resConsumption != null) {
				mLoadSuccessMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
				LogUtils.d(TAG + " => Get loadSuccessInfo RES_CONSUMPTION: " + resConsumption);
			} else {
				mLoadSuccessMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo RES_CONSUMPTION: " + 0);
			}

			String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
			if (firstStartTime != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_TIME: " + firstStartTime);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_TIME: " + 0);
			}

			String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if (firstEnterIapStore != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_ENTER_IAP_STORE: " + firstEnterIapStore);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_ENTER_IAP_STORE: " + 0);
			}

			String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
			if (firstStartIap != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_IAP: " + firstStartIap);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_IAP: " + 0);
			}

			String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
			if (_firstStartIapOk != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + 0);
			}

			// Nothing is written into eventMap here; the data is only in the returned map.
			LogUtils.d(TAG + " => putAll mloadsuccessMap to eventMap.");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
		// The returned reference is the field itself, not a copy, so changes made by the caller
		// persist until the next clear.
		return mLoadSuccessMaps;

	}

}
