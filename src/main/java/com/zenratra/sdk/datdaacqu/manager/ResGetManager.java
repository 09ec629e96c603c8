/*
 * Builds the parameter map for a resource-gain analytics event. resGetInfo clears one shared map,
 * tags it with the RESGET event name, then fills it with play time, counters from EventDataUtils,
 * values read from EventDataManager.cacheUtils and a shop stay time from ShopEnterManager. Partway
 * through, resGetInfo calls shopPurchaseCount. For shop-page events, that call stores the system
 * run time in res_storeStayTime, and the stay-time step right after it reads that value. The
 * purchase page also bumps a persisted purchase counter. State lives in a lazily created
 * singleton, though the public constructor allows separate instances too.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.tools.ShopPageHelper;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源获得统计
 */
public class ResGetManager {
	private static final String  TAG= "ResGetManager";
	/**
	 * Created on the first getInstance call and then held in this static field for reuse.
	 */
	private static ResGetManager mResGetManager;
	/**
	 * One map is reused for every call. Each call clears and refills it, and the same map object is
	 * returned each time, so callers that keep it see it change on the next event.
	 */
	private HashMap<String, String> mResGetMaps;
	/**
	 * System run time recorded at the last shop-page event seen by shopPurchaseCount, or 0 until
	 * one occurs. Only the constructor and shopPurchaseCount assign it, so a later non-shop event
	 * still reuses the last recorded value.
	 */
	private long res_storeStayTime;
	
	
	public static ResGetManager getInstance() {
		if (mResGetManager == null) {
			mResGetManager = new ResGetManager();
		}
		return mResGetManager;
	}
	
	
	/**
	 * Because the constructor is public, an instance built directly has its own map and stay time,
	 * separate from the one getInstance returns.
	 */
	public ResGetManager() {
		mResGetMaps = new HashMap<String, String>();
		res_storeStayTime = 0;
	}
	
	
	/**
	 * 项目典型数据埋点（资源获取）
	 * @param eventName
	 * @param eventMap
	 * @return Map<String,String>
	 */
	public Map<String, String> resGetInfo(String eventName,Map<String, String> eventMap) {
		// Clearing first stops keys from the previous event from lingering. For example, PROP_NOW
		// is only put when non-null, so without the clear an old value would survive into the next
		// event.
		mResGetMaps.clear();
		//添加当前事件类型
		mResGetMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.RESGET.getName());
		
		// Any exception stops filling partway and returns the map as is. Keys not yet put are
		// absent.
		try {
			//获取游戏时长
			long playTime = TimeHelper.getPlayTime();
			LogUtils.d("ResGetManager => Get ResGet PLAY_TIME: "+playTime);
			//添加游戏时长
			mResGetMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(playTime));

			//当前事件类型的字段,累计通过此事件类型不同操作来度量的总关数
			int leveEventCount = EventDataUtils.leveEventCount(eventName,eventMap);
			//添加当前事件类型的字段
			mResGetMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(leveEventCount));
			LogUtils.d("ResGetManager => Get ResGet LEVEL_EVENT_COUNT: "+leveEventCount);

			//当前事件类型的字段,累计通过此事件类型不同操作来度量的当日总关数
			int leveDayEventCount = EventDataUtils.leveDayEventCount(eventName,eventMap);
			//添加当前事件类型的字段
			mResGetMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(leveDayEventCount));
			LogUtils.d("ResGetManager => Get ResGet LEVEL_DAY_EVENT_COUNT: "+leveDayEventCount);

			//事件发生的次数
			int currdEventCount = EventDataUtils.currdEventCount(eventName);
			//添加当前事件发生总次数
			mResGetMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currdEventCount));
			LogUtils.d("ResGetManager => Get ResGet EVENT_COUNT: "+currdEventCount);

			//添加当前关数
			String currentLevel =  EventDataUtils.currentLevel(eventMap);
			// HashMap accepts null values, so if currentLevel is null the key is still present
			// with a null value.
			mResGetMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
			LogUtils.d("ResGetManager => Get ResGet CURRENT_LEVEL: "+currentLevel);
		
			//添加事件触发时间
			long currentTime = TimeHelper.getCurrentTime();
			mResGetMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
			LogUtils.d("ResGetManager => Get ResGet EVENT_TIME: "+currentTime);

			// These four launch figures are read under the exact key strings shown. Any change to
			// a key here must match the key under which the value is stored.
			mResGetMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
			mResGetMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));
			mResGetMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));
			mResGetMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));



			//累计IAP购买的次数
			int shopPurchaseCount =shopPurchaseCount(eventMap);
			// This call must run before the stay-time step below, because it refreshes
			// res_storeStayTime for shop-page events.
			mResGetMaps.put(EventConstant.SHOP_PURCHASE_COUNT.getName(), String.valueOf(shopPurchaseCount));//添加IAP购买次数
			LogUtils.d("ResGetManager => Get ResGet SHOP_PURCHASE_COUNT: "+shopPurchaseCount);


			//商店逗留时间
			long enterTime = ShopEnterManager.getInstance().getEnterTime(eventMap.get("event_page"), true);
			// Both times must be nonzero: no recorded shop entry, or no shop-page event yet, gives
			// "0". Example: enterTime 5000 and res_storeStayTime 8000 give 3000. Math.abs makes
			// the stored value non-negative whatever the order of the two times, while the log
			// line shows the signed difference.
			if(enterTime != 0 && res_storeStayTime != 0) {
				//商店逗留时长=系统已经运行的时间–进入商店的时间
				long stayTime = res_storeStayTime-enterTime;
				mResGetMaps.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(Math.abs(stayTime)));	//商店逗留时间
				LogUtils.d("ResGetManager => Get ResGet SHOP_STAY_TIME: "+stayTime);
			}else{
				mResGetMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");							   //商店逗留时间
				LogUtils.d("ResGetManager => Get ResGet SHOP_STAY_TIME: 0");
			}


			//游戏内累计/虚拟币余额
			int resGetTotalCurrency = EventDataUtils.resGetTotalCurrency(eventMap);
			mResGetMaps.put(EventConstant.TOTAL_CURRENCY.getName(), String.valueOf(resGetTotalCurrency));//游戏内累计/虚拟币余额
			LogUtils.d("ResGetManager => Get ResGet TOTAL_CURRENCY: "+resGetTotalCurrency);

			//钻石/银币余额
			int resGetTotalCoins = EventDataUtils.resGetTotalCoins(eventMap);
			mResGetMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(resGetTotalCoins));//钻石/银币余额
			LogUtils.d("ResGetManager => Get ResGet TOTAL_COINS: "+resGetTotalCoins);

			//钻石余额
			int resGetTotalDiamond = EventDataUtils.resGetTotalDiamond(eventMap);
			mResGetMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(resGetTotalDiamond));//钻石余额
			LogUtils.d("ResGetManager => Get ResGet TOTAL_DIAMOND: "+resGetTotalDiamond);

			//当前经验值-累计经验
			int resGetTotalExperience = EventDataUtils.resGetTotalExperience(eventMap);
			mResGetMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(resGetTotalExperience));//当前经验值-累计经验
			LogUtils.d("ResGetManager => Get ResGet TOTAL_EXPERIENCE: "+resGetTotalExperience);

			//事件触发累计次数
			int eventTotalCount = EventDataUtils.eventTotalCount(eventName);
			mResGetMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTotalCount));//事件触发累计次数
			LogUtils.d("ResGetManager => Get ResGet EVENT_TOTAL_COUNT: "+eventTotalCount);

			//消耗品
			String propNow = EventDataUtils.resGetTotalPropNow(eventMap);
			// When propNow is null, PROP_NOW is not put.
			if(propNow != null){
				mResGetMaps.put(EventConstant.PROP_NOW.getName(), propNow);//消耗品
			}
			LogUtils.d("ResGetManager => Get ResGet PROP_NOW: "+propNow);


			//总花费美元
			String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
			// Both null and an empty string fall back to "0" here. The cached strings further down
			// check only for null, so an empty cached value passes through unchanged there.
			if(totalDollar != null && !TextUtils.isEmpty(totalDollar)){
				mResGetMaps.put(EventConstant.TOTAL_DOLLAR.getName(), totalDollar);
				LogUtils.d("ResGetManager => Get ResGet TOTAL_DOLLAR: "+totalDollar);
			}else{
				mResGetMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");	//总花费美元
				LogUtils.d("ResGetManager => Get ResGet TOTAL_DOLLAR: 0");
			}

			//累计IAP购买的总次数
			int iapCount = EventDataManager.cacheUtils.getInt("shoppurchase_totalIapCount", 0);
			mResGetMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(iapCount));
			LogUtils.d("ResGetManager => putAll ResGet TOTAL_IAP_COUNT: "+iapCount);


			//累计IAP购买的总金额
			String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
			// Only null falls back to "0" here; any other cached string, including an empty one,
			// is copied as is.
			if(totalIapAmount != null){
				mResGetMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
				LogUtils.d("ResGetManager => Get ResGet TOTAL_IAP_AMOUNT: "+totalIapAmount);
			}else{
				mResGetMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");	//累计IAP购买的总金额
			}


			//消耗的游戏中的虚拟资源数量
			String	resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
			if(resConsumption != null){
				mResGetMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption); //消耗的游戏中的虚拟资源数量
				LogUtils.d("ResGetManager => Get ResGet RES_CONSUMPTION: "+resConsumption);
			}else{
				mResGetMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0"); //消耗的游戏中的虚拟资源数量
				LogUtils.d("ResGetManager => Get ResGet RES_CONSUMPTION: 0");
			}


			//首次启动时间
			String firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
			// The first-time fields below all follow the same pattern: the cached string if
			// present, otherwise "0".
			if(firstStartTime != null){
				mResGetMaps.put(EventConstant.FIRST_START_TIME.getName(), firstStartTime);//首次启动时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_START_TIME: "+firstStartTime);
			}else{
				mResGetMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");//首次启动时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_START_TIME: 0");
			}


			//首次进入内购页面时间
			String firstEnterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
			if(firstEnterIapStore != null){
				mResGetMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstEnterIapStore);//首次进入内购页面时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_ENTER_IAP_STORE: "+firstEnterIapStore);
			}else{
				mResGetMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");//首次进入内购页面时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_ENTER_IAP_STORE: 0");
			}


			//首次启动购买时间
			String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
			if(firstStartIap != null){
				mResGetMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);//首次启动购买时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_START_IAP: "+firstStartIap);
			}else{
				mResGetMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");//首次启动购买时间
				LogUtils.d("ResGetManager => Get ResGet FIRST_START_IAP: 0");
			}


			//首次成功购买时间
			String firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
			if(firstStartIapOk != null){
				mResGetMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), firstStartIapOk);//首次成功购买时间
				LogUtils.d("ResGetManager => Get FIRST_START_IAP_OK: "+firstStartIapOk);
			}else{
				mResGetMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");//首次成功购买时间
				LogUtils.d("ResGetManager => Get FIRST_START_IAP_OK: 0");
			}

			LogUtils.d("ResGetManager => putAll mResGetMaps to eventMap.");
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the caller still receives whatever keys
			// were put before the failure.
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
		
		// The returned map is the shared field itself, so the next call clears and refills this
		// same object.
		return mResGetMaps;
	}

	/**
	 * 累计IAP购买的次数
	 * @param eventMap
	 * @return
     */
	public int shopPurchaseCount(Map<String, String> eventMap){
		//累计IAP购买的次数
		int shopPurchaseCount = EventDataManager.cacheUtils.getInt("SHOP_PURCHASE_COUNT", 0); //累计IAP购买的次数
		// Returns the persisted purchase count, default 0, and updates it only on the purchase
		// page. Example: stored count 4 and event_page "shop_purchase" gives 5, which is saved and
		// returned. When event_page is absent or is not a shop page, the stored count is returned
		// unchanged and res_storeStayTime is left as it was.
		if(eventMap.containsKey("event_page")){
			if(eventMap.get("event_page").equals("shop_purchase")) {
				// The purchase page counts as a shop page, so it also records the current run time
				// for the stay-time calculation.
				res_storeStayTime = TimeHelper.getSystemHasRunTime();
				shopPurchaseCount++;
				// The count is written back right away, so the next call starts from the
				// incremented value.
				EventDataManager.cacheUtils.putInt("SHOP_PURCHASE_COUNT", shopPurchaseCount);
			}else if(ShopPageHelper.getShopPages().contains(eventMap.get("event_page"))){
				res_storeStayTime = TimeHelper.getSystemHasRunTime();
			}
		}
		return shopPurchaseCount;
	}
}
