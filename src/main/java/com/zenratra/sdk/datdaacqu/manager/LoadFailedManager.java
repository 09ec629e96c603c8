/*
 * Builds a flat string-to-string map of attributes for a load-failed analytics event. A lazily
 * created single instance owns one HashMap, which loadFailInfo clears and refills on each call.
 * The values come from three places: timing from TimeHelper, event and level counters from
 * EventDataUtils, and stored counters, totals and first-time markers from the shared
 * EventDataManager.cacheUtils store. Each value is turned into a string. Absent numeric totals
 * (-1) and null cached strings are written as "0", so those keys are present after a call that
 * completes. Most values are also logged under the LoadFailedManager tag.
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

public class LoadFailedManager {

	private static final String TAG = "LoadFailedManager";
	/**
	 * Set on the first getInstance call and never replaced afterwards.
	 */
	private static LoadFailedManager mLoadFailedManager;
	/**
	 * The same map is reused and returned on every call. Each call clears it first, and
	 * callers share and can mutate this one object.
	 */
	private HashMap<String, String> mLoadFailedMaps = new HashMap<String, String>();

	/**
	 * Returns the one instance, creating it on first use. Since every caller gets the same object,
	 * they also share its single result map.
	 */
	public static LoadFailedManager getInstance() {
		if (mLoadFailedManager == null) {
			mLoadFailedManager = new LoadFailedManager();
		}
		return mLoadFailedManager;
	}

	/**
	 * Fills the shared map with counters, cached totals and first-time markers for a load-failed
	 * event and returns it. Any exception is logged and swallowed. The map is still returned,
	 * partly filled.
	 */
	public Map<String, String> loadFailInfo(String eventID, Map<String, String> eventMap) {
		// Clearing first removes every key from the previous call. A key this call fails to reach
		// because of an exception is then absent rather than stale.
		mLoadFailedMaps.clear();
		try {
			long playTime = TimeHelper.getPlayTime();
			LogUtils.d(TAG + " => Get loadFailInfo PLAY_TIME: " + playTime);
			mLoadFailedMaps.put(EventConstant.PLAY_TIME.getName(), String
					.valueOf(playTime));

			mLoadFailedMaps.put(EventConstant.EVENT_NAME.getName(),
					EventNameConstant.LOADFAILED.getName());

			long eventTime = TimeHelper.getCurrentTime();
			mLoadFailedMaps.put(EventConstant.EVENT_TIME.getName(),
					String.valueOf(eventTime));
			LogUtils.d(TAG + " => Get loadFailInfo EVENT_TIME: " + eventTime);

			// These two event counters are looked up by the LOADFAILED name. The two level
			// counters below take the caller's eventID and eventMap instead.
			int eventCount2 = EventDataUtils.currdEventCount(EventNameConstant.LOADFAILED.getName());
			mLoadFailedMaps.put(EventConstant.EVENT_COUNT.getName(), String
					.valueOf(eventCount2));
			LogUtils.d(TAG + " => Get loadFailInfo EVENT_COUNT: " + eventCount2);

			int eventTotalCount2 = EventDataUtils
					.eventTotalCount(EventNameConstant.LOADFAILED.getName());
			mLoadFailedMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String
					.valueOf(eventTotalCount2));
			LogUtils.d(TAG + " => Get loadFailInfo EVENT_TOTAL_COUNT: " + eventTotalCount2);

			// These are the only reads here that use eventID; the load-success builder has no
			// level counters.
			int levelEventCount2 = EventDataUtils.leveEventCount(eventID, eventMap);
			mLoadFailedMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String
					.valueOf(levelEventCount2));
			LogUtils.d(TAG + " => Get loadFailInfo LEVEL_EVENT_COUNT: " + levelEventCount2);

			int levelDayEventCount2 = EventDataUtils.leveDayEventCount(eventID, eventMap);
			mLoadFailedMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String
					.valueOf(levelDayEventCount2));
			LogUtils.d(TAG + " => Get loadFailInfo LEVEL_DAY_EVENT_COUNT: " + levelDayEventCount2);

			// The four launch-related counters are read with no default and no -1 check, so
			// whatever getInt returns for an absent key is passed through as a string.
			int startCount2 = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
			mLoadFailedMaps.put(EventConstant.START_COUNT.getName(), String
					.valueOf(startCount2));
			LogUtils.d(TAG + " => Get loadFailInfo START_COUNT: " + startCount2);

			int startTotalCount2 = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
			mLoadFailedMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String
					.valueOf(startTotalCount2));
			LogUtils.d(TAG + " => Get loadFailInfo START_TOTAL_COUNT: " + startTotalCount2);

			int useDay2 = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
			mLoadFailedMaps.put(EventConstant.USE_DAY.getName(), String
					.valueOf(useDay2));

			int contuinesUseDay2 = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
			mLoadFailedMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String
					.valueOf(contuinesUseDay2));

			// The level string is stored as returned. If currentLevel returns null, HashMap
			// accepts it and CURRENT_LEVEL maps to null.
			String level2 = EventDataUtils.currentLevel(eventMap);
			mLoadFailedMaps.put(EventConstant.CURRENT_LEVEL.getName(), level2);
			LogUtils.d(TAG + " => Get loadFailInfo CURRENT_LEVEL: " + level2);

			// Runs before the TOTAL_* puts below, so any of those keys it also writes is
			// overwritten by them.
			TotalCurrencyUtils.setTotalCurrency(mLoadFailedMaps, TAG + " => Get loadFailInfo ");

			// -1 is treated as no stored total and reported as "0". For example, a cached 250
			// yields "250" and a cached -1 yields "0". Diamonds and experience follow the same
			// rule.
			int totalCoins2 = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
			if (totalCoins2 != -1) {
				mLoadFailedMaps.put(EventConstant.TOTAL_COINS.getName(), String
						.valueOf(totalCoins2));
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_COINS: " + totalCoins2);
			} else {
				mLoadFailedMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_COINS: " + 0);
			}

			int totalDiamond2 = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
			if (totalDiamond2 != -1) {
				mLoadFailedMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String
						.valueOf(totalDiamond2));
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_DIAMOND: " + totalDiamond2);
			} else {
				mLoadFailedMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_DIAMOND: " + 0);
			}

			int totalExperience2 = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
			if (totalExperience2 != -1) {
				mLoadFailedMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String
						.valueOf(totalExperience2));
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_EXPERIENCE: " + totalExperience2);
			} else {
				mLoadFailedMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_EXPERIENCE: " + 0);
			}

			// Unlike the other cached strings, this one also maps an empty string to "0". For
			// example, "" gives "0" here, while an empty PROP_NOW string would be stored as is.
			String totalDollar2 = EventDataManager.cacheUtils.getString("total_dollar");
			if (totalDollar2 != null && !TextUtils.isEmpty(totalDollar2)) {
				mLoadFailedMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar2);
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_DOLLAR: " + totalDollar2);
			} else {
				mLoadFailedMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_DOLLAR: " + 0);
			}

			// Uses the getInt overload with a default of 0, so no -1 check follows and the stored
			// count is written directly.
			int totalIapCount2 = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			mLoadFailedMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String
					.valueOf(totalIapCount2));
			LogUtils.d(TAG + " => putAll loadFailInfo TOTAL_IAP_COUNT: " + totalIapCount2);

			String totalIapAmount2 = EventDataManager.cacheUtils
					.getString("totalIapAmount");
			// Only null falls back to "0", and this fallback is the one case in the method that is
			// not logged.
			if (totalIapAmount2 != null) {
				mLoadFailedMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(),
						totalIapAmount2);
				LogUtils.d(TAG + " => Get loadFailInfo TOTAL_IAP_AMOUNT: " + totalIapAmount2);
			} else {
				mLoadFailedMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
			}

			// From here each cached string is copied unchanged when non-null and replaced by "0"
			// when null. Every one of these keys is therefore set once the block finishes.
			String propNow2 = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
			if (propNow2 != null) {
				mLoadFailedMaps.put(EventConstant.PROP_NOW.getName(), propNow2);
				LogUtils.d(TAG + " => Get loadFailInfo PROP_NOW: " + propNow2);
			} else {
				mLoadFailedMaps.put(EventConstant.PROP_NOW.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo PROP_NOW: " + 0);
			}

			String resConsumption2 = EventDataManager.cacheUtils.getString("resConsumption");
			if (resConsumption2 != null) {
				mLoadFailedMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption2);
				LogUtils.d(TAG + " => Get loadFailInfo RES_CONSUMPTION: " + resConsumption2);
			} else {
				mLoadFailedMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo RES_CONSUMPTION: " + 0);
			}

			String firstStartTime2 = EventDataManager.cacheUtils.getString("first_start_time");
			if (firstStartTime2 != null) {
				mLoadFailedMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime2);
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_START_TIME: " + firstStartTime2);
			} else {
				mLoadFailedMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_START_TIME: " + 0);
			}

			String firstEnterIapStore2 = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if (firstEnterIapStore2 != null) {
				mLoadFailedMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore2);
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_ENTER_IAP_STORE: " + firstEnterIapStore2);
			} else {
				mLoadFailedMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_ENTER_IAP_STORE: " + 0);
			}

			String firstStartIap2 = EventDataManager.cacheUtils.getString("first_start_iap");
			if (firstStartIap2 != null) {
				mLoadFailedMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap2);
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_START_IAP: " + firstStartIap2);
			} else {
				mLoadFailedMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
				LogUtils.d(TAG + " => Get loadFailInfo FIRST_START_IAP: " + 0);
			}

			String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
			if (_firstStartIapOk != null) {
				mLoadFailedMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
			} else {
				mLoadFailedMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
				LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + 0);
			}

			// eventMap is only read by helpers and never written here; the result lives only in
			// the returned shared map.
			LogUtils.d(TAG + " => putAll mloadFailInfoMap to eventMap.");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
		// The returned reference is the field itself, so the next call on this instance clears
		// what this caller holds.
		return mLoadFailedMaps;
	}
}
