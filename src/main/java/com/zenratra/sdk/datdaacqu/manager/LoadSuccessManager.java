package com.zenratra.sdk.datdaacqu.manager;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.sdk.datdaacqu.tools.TotalXxxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the attribute map attached to a load-success event. One instance and one map are shared
 * by every call.
 */
public class LoadSuccessManager {

	private static final String TAG = "LoadSuccessManager";
	/**
	 * Lazily created singleton with no locking, so concurrent first calls can each create a
	 * separate instance.
	 */
	private static LoadSuccessManager mLoadSuccessManager;
	/**
	 * The same map is reused and returned on every call, and it is cleared at the start of each
	 * call.
	 */
	private HashMap<String, String> mLoadSuccessMaps = new HashMap<String, String>();

	public static LoadSuccessManager getInstance() {
		if (mLoadSuccessManager == null) {
			mLoadSuccessManager = new LoadSuccessManager();
		}
		return mLoadSuccessManager;
	}

	/**
	 * Fills the shared map for a load-success event and returns it. Unlike the load-failed
	 * variant, there are no per-level counters, so no event ID is needed. An exception is logged,
	 * and whatever was filled so far is returned.
	 */
	public Map<String, String> loadSuccessInfo(Map<String, String> eventMap) {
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

			// Counters are keyed by the load-success event name, so they are counted separately
			// from load failures.
			int eventCount1 = EventDataUtils.currdEventCount(EventNameConstant.LOADSUCCESS.getName());
			mLoadSuccessMaps.put(EventConstant.EVENT_COUNT.getName(), String
					.valueOf(eventCount1));
			LogUtils.d(TAG + " => putAll loadSuccessInfo EVENT_COUNT: " + eventCount1);

			int eventTotalCount1 = EventDataUtils
					.eventTotalCount(EventNameConstant.LOADSUCCESS.getName());
			mLoadSuccessMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String
					.valueOf(eventTotalCount1));
			LogUtils.d(TAG + " => putAll loadSuccessInfo EVENT_TOTAL_COUNT: " + eventTotalCount1);

			int startCount1 = EventDataManager.cacheUtils.getInt("LunchEventStartCount");
			mLoadSuccessMaps.put(EventConstant.START_COUNT.getName(), String
					.valueOf(startCount1));
			LogUtils.d(TAG + " => putAll loadSuccessInfo START_COUNT: " + startCount1);

			int startTotalCount1 = EventDataManager.cacheUtils.getInt("launcheventTotalCount");
			mLoadSuccessMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String
					.valueOf(startTotalCount1));
			LogUtils.d(TAG + " => putAll loadSuccessInfo START_TOTAL_COUNT: " + startTotalCount1);

			// The use-day values are stored without being logged.
			int useDay1 = EventDataManager.cacheUtils.getInt("LunchEventUseDay");
			mLoadSuccessMaps.put(EventConstant.USE_DAY.getName(), String
					.valueOf(useDay1));

			int contuinesUseDay1 = EventDataManager.cacheUtils.getInt("LunchEventContinueseDay");
			mLoadSuccessMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String
					.valueOf(contuinesUseDay1));

			// The level string is stored as returned, so a null value becomes a null map entry.
			String levele1 = EventDataUtils.currentLevel(eventMap);
			mLoadSuccessMaps.put(EventConstant.CURRENT_LEVEL.getName(), levele1);
			LogUtils.d(TAG + " => putAll loadSuccessInfo CURRENT_LEVEL: " + levele1);

			// Runs before the per-resource totals below, so those later puts override any matching
			// keys this helper writes.
			TotalXxxUtils.setTotalXxx(mLoadSuccessMaps, TAG + " => Get loadSuccessInfo ");

			int totalCoins1 = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
			// A cached -1 is reported as "0".
			if (totalCoins1 != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_COINS.getName(), String
						.valueOf(totalCoins1));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_COINS: " + totalCoins1);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_COINS: " + 0);
			}

			int totalDiamond1 = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
			if (totalDiamond1 != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String
						.valueOf(totalDiamond1));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DIAMOND: " + totalDiamond1);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DIAMOND: " + 0);
			}

			int totalExperience1 = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
			if (totalExperience1 != -1) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String
						.valueOf(totalExperience1));
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_EXPERIENCE: " + totalExperience1);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_EXPERIENCE: " + 0);
			}

			String totalDollar1 = EventDataManager.cacheUtils.getString("total_dollar");
			// Null and empty strings both become "0". The later checks test only for null, so
			// empty strings pass through.
			if (totalDollar1 != null && !TextUtils.isEmpty(totalDollar1)) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar1);
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DOLLAR: " + totalDollar1);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_DOLLAR: " + 0);
			}

			// This read supplies an explicit default of 0, unlike the other integer reads.
			int totalIapCount1 = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String
					.valueOf(totalIapCount1));
			LogUtils.d(TAG + " => putAll loadSuccessInfo TOTAL_IAP_COUNT: " + totalIapCount1);

			String totalIapAmount1 = EventDataManager.cacheUtils
					.getString("totalIapAmount");
			// A missing amount is stored as "0" with no log line.
			if (totalIapAmount1 != null) {
				mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(),
						totalIapAmount1);
				LogUtils.d(TAG + " => Get loadSuccessInfo TOTAL_IAP_AMOUNT: " + totalIapAmount1);
			} else {
				mLoadSuccessMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
			}

			// The remaining string fields fall back to "0" only when the cached value is null.
			String propNow1 = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
			if (propNow1 != null) {
				mLoadSuccessMaps.put(EventConstant.PROP_NOW.getName(), propNow1);
				LogUtils.d(TAG + " => Get loadSuccessInfo PROP_NOW: " + propNow1);
			} else {
				mLoadSuccessMaps.put(EventConstant.PROP_NOW.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo PROP_NOW: " + 0);
			}

			String resConsumption1 = EventDataManager.cacheUtils.getString("resConsumption");
			if (resConsumption1 != null) {
				mLoadSuccessMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption1);
				LogUtils.d(TAG + " => Get loadSuccessInfo RES_CONSUMPTION: " + resConsumption1);
			} else {
				mLoadSuccessMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo RES_CONSUMPTION: " + 0);
			}

			String firstStartTime1 = EventDataManager.cacheUtils.getString("first_start_time");
			if (firstStartTime1 != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime1);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_TIME: " + firstStartTime1);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_TIME: " + 0);
			}

			String firstEnterIapStore1 = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if (firstEnterIapStore1 != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore1);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_ENTER_IAP_STORE: " + firstEnterIapStore1);
			} else {
				mLoadSuccessMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_ENTER_IAP_STORE: " + 0);
			}

			String firstStartIap1 = EventDataManager.cacheUtils.getString("first_start_iap");
			if (firstStartIap1 != null) {
				mLoadSuccessMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap1);
				LogUtils.d(TAG + " => Get loadSuccessInfo FIRST_START_IAP: " + firstStartIap1);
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

			// The caller must merge the returned map itself, because eventMap is only read here.
			LogUtils.d(TAG + " => putAll mloadsuccessMap to eventMap.");
		} catch (Exception e1) {
			e1.printStackTrace();
			LogUtils.e(e1.getMessage());
		}
		return mLoadSuccessMaps;

	}

}
