/*
 * Assembles the fields of a resource-use event and keeps a running tally of consumed amounts for
 * each resource. A lazily created singleton loads that tally from the cached "resConsumption"
 * string when it is constructed. resUseInfo reads play time, shop stay time, event and level
 * counts, launch counters, resource totals and purchase milestones into one reused map, and it
 * calls resConsumption along the way. resConsumption updates the tally and writes it back to the
 * cache under the same key, which is where ShareManager also reads it.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源使用事件管理工具类
 */
public class ResUseManager {

	private static final String TAG = "ResUseManager";

	private HashMap<String, String> mResUseMaps = new HashMap<String, String>();

	private static ResUseManager mResUseManager;

	/**
	 * Running tally of consumed amounts, keyed by resource name ("currency", "coins", "diamond")
	 * or by prop id and held as decimal strings. It lasts as long as the singleton, and entries
	 * are only added or overwritten, never removed.
	 */
	private HashMap<String, String> resConsumptionMap = new HashMap<String, String>();

	private ResUseManager() {
		// This reads EventDataManager.cacheUtils, so that cache must already be set up before the
		// first getInstance call.
		String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
		if (!TextUtils.isEmpty(resConsumption)) {
			String[] split = resConsumption.split(";");
			if (split != null) {
				// Each ';'-separated piece must split on ':' into exactly two parts. For example,
				// "coins:5;diamond:2" gives coins=5 and diamond=2, while a piece such as "a:b:c"
				// or "x" is skipped.
				for (String key_value : split) {
					String[] split2 = key_value.split(":");
					if (split2 != null && split2.length == 2) {
						resConsumptionMap.put(split2[0], split2[1]);
					}
				}
			}
		}
	}

	/**
	 * The first call constructs the instance, which runs the cache read above. Every later call
	 * returns that same object.
	 */
	public static ResUseManager getInstance() {
		if (mResUseManager == null) {
			mResUseManager = new ResUseManager();
		}
		return mResUseManager;
	}

	/**
	 * Builds the RESUSE event fields into one shared map that is reused across calls and cleared
	 * at the start of each. The same map object is returned every time, so callers see later
	 * changes to it.
	 */
	public Map<String, String> resUseInfo(String eventName, Map<String, String> eventMap) {
		// Clearing first drops keys left over from the previous call, such as the totals below
		// that are only added when present.
		mResUseMaps.clear();

		// 资源使用事件id
		mResUseMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.RESUSE.getName());

	// The whole fill runs under one catch-all. If any step throws, for example a null eventMap or
	// a bad amount inside resConsumption, the rest is skipped and the map is returned holding
	// EVENT_NAME and whatever was set before the failure.
	try {

		// 游戏总游戏时间
		long playTime = TimeHelper.getPlayTime();
		LogUtils.d("ResUseManager => Get ResUse PLAY_TIME: " + playTime);
		mResUseMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

		// 商店停留时间
		String shopEnterTimeName = eventMap.get("event_page");
		// A zero enter time means no entry was found, and the stay is reported as "0". Otherwise
		// the stay is the current run time minus the enter time, so an entry at 12000 and a
		// current time of 15500 give 3500.
		long shopEnterTime = ShopEnterManager.getInstance().getEnterTime(shopEnterTimeName, true);
		if (shopEnterTime != 0) {
			long currentTime = TimeHelper.getSystemHasRunTime();
			long shopStayTime = currentTime - shopEnterTime;
			mResUseMaps.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(shopStayTime));
			LogUtils.d("ResUseManager => Get ResUse SHOP_STAY_TIME: " + shopStayTime);
		} else {
			mResUseMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
			LogUtils.d("ResUseManager => Get ResUse SHOP_STAY_TIME:  0");
		}

		// 关卡事件次数
		int levelPassminCount = EventDataUtils.leveEventCount(eventName, eventMap);
		mResUseMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(levelPassminCount));
		LogUtils.d("ResUseManager => Get ResUse LEVEL_EVENT_COUNT: " + levelPassminCount);

		// 关卡每日事件次数
		int levelPassDailyCount = EventDataUtils.leveDayEventCount(eventName, eventMap);
		mResUseMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(levelPassDailyCount));
		LogUtils.d("ResUseManager => Get ResUse LEVEL_DAY_EVENT_COUNT: " + levelPassDailyCount);
		

		// 当前事件次数
		int resUseTotalCount = EventDataUtils.currdEventCount(eventName);
		mResUseMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(resUseTotalCount));
		LogUtils.d("ResUseManager => Get ResUse EVENT_COUNT: " + resUseTotalCount);

		// 当前用户关卡等级
		String currentLevel = EventDataUtils.currentLevel(eventMap);
		mResUseMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
		LogUtils.d("ResUseManager => Get ResUse CURRENT_LEVEL: " + currentLevel);

		// 事件发生时间戳
		long currentTime2 = TimeHelper.getCurrentTime();
		mResUseMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime2));
		LogUtils.d("ResUseManager => Get ResUse EVENT_TIME: " + currentTime2);


		// 启动次数
		mResUseMaps.put(EventConstant.START_COUNT.getName(),String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));

		// 启动总数
		mResUseMaps.put(EventConstant.START_TOTAL_COUNT.getName(),String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));

		// 使用天数
		mResUseMaps.put(EventConstant.USE_DAY.getName(),String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));

		// 连续使用天数
		mResUseMaps.put(EventConstant.CONTINUE_USE_DAY.getName(),String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));


		// 总虚拟货币
		int resGetTotalCurrency = EventDataUtils.resGetTotalCurrency(eventMap);
		// -1 is the "not available" result. In that case the key is left out of the map entirely
		// rather than written as "0", and the same rule holds for coins, diamond and experience
		// below.
		if (resGetTotalCurrency != -1) {
			mResUseMaps.put(EventConstant.TOTAL_CURRENCY.getName(), String.valueOf(resGetTotalCurrency));
			LogUtils.d("ResUseManager => Get ResUse TOTAL_CURRENCY: " + resGetTotalCurrency);
		}

		// 总金币
		int resGetTotalCoins = EventDataUtils.resGetTotalCoins(eventMap);
		if (resGetTotalCoins != -1) {
			mResUseMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(resGetTotalCoins));
			LogUtils.d("ResUseManager => Get ResUse TOTAL_COINS: " + resGetTotalCoins);
		}

		// 总钻石
		int resGetTotalDiamond = EventDataUtils.resGetTotalDiamond(eventMap);
		if (resGetTotalDiamond != -1) {
			mResUseMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(resGetTotalDiamond));
			LogUtils.d("ResUseManager => Get ResUse TOTAL_DIAMOND: " + resGetTotalDiamond);
		}

		// 总经验值
		int resGetTotalExperience = EventDataUtils.resGetTotalExperience(eventMap);
		if (resGetTotalExperience != -1) {
			mResUseMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(resGetTotalExperience));
			LogUtils.d("ResUseManager => Get ResUse TOTAL_EXPERIENCE: " + resGetTotalExperience);
		}


		// event事件总发生次数
		int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
		mResUseMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));
		LogUtils.d("ResUseManager => Get ResUse EVENT_TOTAL_COUNT: " + eventTotalCount);

		// 当前道具
		String resGetTotalPropNow = EventDataUtils.resGetTotalPropNow(eventMap);
		// A null prop value leaves PROP_NOW out of the map.
		if (resGetTotalPropNow != null) {
			mResUseMaps.put(EventConstant.PROP_NOW.getName(), resGetTotalPropNow);
			LogUtils.d("ResUseManager => Get ResUse PROP_NOW: " + resGetTotalPropNow);
		}

		// 资源消耗  调用接口时,将各种资源的消耗存储到缓存中
		String resConsumption = resConsumption(eventMap);
		// Unlike the reads around it, this call can change resConsumptionMap and the cached
		// "resConsumption" string. It throws on a missing or non-numeric amount, which ends the
		// fill here.
		mResUseMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
		LogUtils.d("ResUseManager => Get ResUse RES_CONSUMPTION: " + resConsumption);

		// 总美元数
		String total_dollar = EventDataManager.cacheUtils.getString("total_dollar");
		// An empty stored string is treated the same as a missing one and reported as "0".
		if (total_dollar != null && !TextUtils.isEmpty(total_dollar)) {
			mResUseMaps.put(EventConstant.TOTAL_DOLLAR.getName(), total_dollar);
			LogUtils.d("ResUseManager => Get ResUse TOTAL_DOLLAR: " + total_dollar);
		} else {
			mResUseMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
			LogUtils.d("ResUseManager => Get ResUse TOTAL_DOLLAR: 0");
		}

		// The explicit default makes a missing count read as 0.
		int totalIapCount = EventDataManager.cacheUtils.getInt(	"shoppurchase_totalIapCount",0);
		mResUseMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
		LogUtils.d("ResUseManager => putAll ResUse TOTAL_IAP_COUNT: " + totalIapCount);

		// 总充值金额
		String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
		// Only null falls back to "0", so an empty stored amount is copied through as an empty
		// value.
		if (totalIapAmount != null) {
			mResUseMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
			LogUtils.d("ResUseManager => Get ResUse TOTAL_IAP_AMOUNT: " + totalIapAmount);
		} else {
			mResUseMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
		}
		
		// 第一次启动时间
		String first_start_time = EventDataManager.cacheUtils.getString("first_start_time");
		// The first-time fields here and below each fall back to "0" only when nothing is stored.
		if (first_start_time != null) {
			mResUseMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
			LogUtils.d("ResUseManager => Get ResUse FIRST_START_TIME: " + first_start_time);
		} else {
			mResUseMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
			LogUtils.d("ResUseManager => Get ResUse FIRST_START_TIME: 0");
		}

		// 第一次进入商店
		String first_enter_iap_store = EventDataManager.cacheUtils.getString("first_enter_iap_store");
		if (first_enter_iap_store != null) {
			mResUseMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store);
			LogUtils.d("ResUseManager => Get ResUse FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
		} else {
			mResUseMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
			LogUtils.d("ResUseManager => Get ResUse FIRST_ENTER_IAP_STORE: 0");
		}

		// 第一次启动内购
		String first_start_iap = EventDataManager.cacheUtils.getString("first_start_iap");
		if (first_start_iap != null) {
			mResUseMaps.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
			LogUtils.d("ResUseManager => Get ResUse FIRST_START_IAP: " + first_start_iap);
		} else {
			mResUseMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
			LogUtils.d("ResUseManager => Get ResUse FIRST_START_IAP: 0");
		}

		// 第一次启动内购成功
		String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
		if (_firstStartIapOk != null) {
			mResUseMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
			LogUtils.d("ResUseManager => Get FIRST_START_IAP_OK: "+  _firstStartIapOk);
		} else {
			mResUseMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
			LogUtils.d("ResUseManager => Get FIRST_START_IAP_OK: 0");
		}

		LogUtils.d("ResUseManager => putAll mResUseMaps to eventMap.");

	} catch (Exception e) {
		e.printStackTrace();
		LogUtils.e("ResUseManageris Exception error: " + e.getMessage());
	}

		// The shared map is returned even after an exception, so callers cannot tell a partial
		// fill from a complete one.
		return mResUseMaps;
	}

	/**
	 * Returns the serialized consumption tally, updating it first when the event is a "use" that
	 * carries an amount. An event that fails the guard or is not a use leaves the tally untouched
	 * and gets back the last stored string, or "0" if nothing was ever stored.
	 */
	public String resConsumption(Map<String, String> eventMap) {
		String resHandle;
		String resType;
		// The call is treated as a consumption only when res_type and res_handle are both present
		// and the map carries currency, coins, or diamond, or both prop_id and res_prop_num.
		if (!eventMap.containsKey("res_type") || !eventMap.containsKey("res_handle") || !eventMap.containsKey("currency") && !eventMap.containsKey("coins") && !eventMap.containsKey("diamond") && (!eventMap.containsKey("prop_id") || !eventMap.containsKey("res_prop_num"))) {

			LogUtils.d("ResUseManager => resConsumption()  wrong parameter passed.");

			// 未存储过则返回 "0"，否则返回已存储的数据
			String resConsumptionData = EventDataManager.cacheUtils.getString("resConsumption");

			if (resConsumptionData != null) {
				return resConsumptionData;
			} else {
				return "0";
			}
		} else if (!(resHandle = eventMap.get("res_handle")).equals("use")) {
			LogUtils.d("ResUseManager => res_handle not to use.");
			// 未存储过则返回 "0"，否则返回已存储的数据
			String resConsumptionData = EventDataManager.cacheUtils.getString("resConsumption");
			if (resConsumptionData != null) {
				return resConsumptionData;
			} else {
				return "0";
			}
		} else {
			resType = eventMap.get("res_type");
			// 从缓存中读取已有的消耗数据
			int temp = 0;
			String str = "";

			// The cached per-resource counters are copied into the tally before the new amount is
			// added. A counter of zero is skipped, so the tally keeps whatever value it already
			// had for that key.
			temp = EventDataManager.cacheUtils.getInt("currency", 0);
			if (temp != 0) {
				resConsumptionMap.put("currency", String.valueOf(temp));
			}
			temp = EventDataManager.cacheUtils.getInt("coins", 0);
			if (temp != 0) {
				resConsumptionMap.put("coins", String.valueOf(temp));
			}
			temp = EventDataManager.cacheUtils.getInt("diamond", 0);
			if (temp != 0) {
				resConsumptionMap.put("diamond", String.valueOf(temp));
			}

			// Prop counters are cached under "prop_" plus the id, but they go into the tally under
			// the bare id.
			if (eventMap.containsKey("prop_id")) {
				str = eventMap.get("prop_id");
				temp = EventDataManager.cacheUtils.getInt("prop_" + str, 0);
				if (temp != 0) {
					resConsumptionMap.put(str, String.valueOf(temp));
				}
			}

			// res_type decides which amount key is parsed. The guard above only checks that some
			// amount key exists, so res_type "coins" with only "currency" supplied parses null and
			// throws NumberFormatException.
			if (resType.equals("currency")) {
				EventDataUtils.putData("currency", Integer.parseInt(eventMap.get("currency")), resConsumptionMap);
			} else if (resType.equals("coins")) {
				EventDataUtils.putData("coins", Integer.parseInt(eventMap.get("coins")), resConsumptionMap);
			} else if (resType.equals("diamond")) {
				EventDataUtils.putData("diamond", Integer.parseInt(eventMap.get("diamond")), resConsumptionMap);
			} else if (resType.equals("prop") && EventDataUtils.isConsumption) {
				String prop_id = eventMap.get("prop_id");
				int res_prop_num = Integer.parseInt(eventMap.get("res_prop_num"));
				temp = 0;
				String data = resConsumptionMap.get(prop_id);
				if (!TextUtils.isEmpty(data)) {
					temp = Integer.parseInt(data);
				}
				// Adds to the current value, which is the refreshed cache value or the earlier
				// tally entry. For example, sword=3 with res_prop_num 2 becomes sword=5 in the
				// tally and prop_sword=5 in the cache.
				resConsumptionMap.put(prop_id, String.valueOf(temp + res_prop_num));
				EventDataManager.cacheUtils.putInt("prop_" + prop_id, temp + res_prop_num);
			}
			//拼接数据
			String data2 = EventDataUtils.getData(resConsumptionMap);
			// The tally is stored under the key that the constructor and the early returns above
			// read back.
			EventDataManager.cacheUtils.put("resConsumption", data2);
			return data2;

		}

	}
}
