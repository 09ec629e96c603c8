/*
 * Builds the parameter map for the rate event from TimeHelper, counters in EventDataUtils and
 * values cached elsewhere in the SDK. It only reads the launch counters (start count, use days and
 * streak) from cacheUtils and never advances them, so they reflect the last launch. Event counts
 * come from EventDataUtils for the rate event name, and level counts for the eventName and
 * eventParams the caller passes. Most absent cached values are reported as "0".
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

import static com.zenratra.sdk.datdaacqu.manager.EventDataManager.cacheUtils;

/**
 * 评分事件数据生成接口
 */
public class RateManager {

    private static final String TAG = "RateManager";
    private static RateManager mRateManager;
    /**
     * One map serves every call: rateInfo clears it first and returns this same instance, so a map
     * handed out earlier is emptied and refilled by the next call.
     */
    private HashMap<String, String> mRateMaps = new HashMap<>();

    /**
     * Creates the instance lazily with no synchronization; later calls return the same object and
     * so share mRateMaps.
     */
    public static RateManager getInstance() {
        if (mRateManager == null) {
            mRateManager = new RateManager();
        }
        return mRateManager;
    }

    /**
     * 获取评分事件下所有参数
     */
    public Map<String, String> rateInfo(String eventName, Map<String, String> eventParams) {
        // Clearing first means no key survives from an earlier call, unlike the launch map in
        // LunchDataManager.
        mRateMaps.clear();
        try {
            long _playTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get rateInfo PLAY_TIME: " + _playTime);
            mRateMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(_playTime));
            mRateMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.RATE.getName());

            long eventTime = TimeHelper.getCurrentTime();
            mRateMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(eventTime));
            LogUtils.d(TAG + " => Get rateInfo EVENT_TIME: " + eventTime);

            // Both the count here and the total below are looked up under the rate event name, not
            // under the eventName argument.
            int eventCount = EventDataUtils.currdEventCount(EventNameConstant.RATE.getName());
            mRateMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(eventCount));
            LogUtils.d(TAG + " => Get rateInfo EVENT_COUNT: " + eventCount);

            int evtTCount = EventDataUtils.eventTotalCount(EventNameConstant.RATE.getName());
            mRateMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(evtTCount));
            LogUtils.d(TAG + " => Get rateInfo EVENT_TOTAL_COUNT: " + evtTCount);

            // Level counts use the caller's eventName and eventParams, so their values depend on
            // what the caller passes.
            int levelEventCount = EventDataUtils.leveEventCount(eventName,eventParams);
            mRateMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(levelEventCount));
            LogUtils.d(TAG + " => Get rateInfo LEVEL_EVENT_COUNT: " + levelEventCount);

            int levelDayEventCount= EventDataUtils.leveDayEventCount(eventName,eventParams);
            mRateMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(levelDayEventCount));
            LogUtils.d(TAG + " => Get rateInfo LEVEL_DAY_EVENT_COUNT: " + levelDayEventCount);

            // Reads the count LunchDataManager.startCount saved at the last launch; nothing here
            // advances it.
            int launchcount =cacheUtils.getInt("LunchEventStartCount");
            mRateMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(launchcount));
            LogUtils.d(TAG + " => Get rateInfo START_COUNT: " + launchcount);

            int launcheventCount =cacheUtils.getInt("launcheventTotalCount");
            mRateMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(launcheventCount));
            LogUtils.d(TAG + " => Get rateInfo START_TOTAL_COUNT: " + launcheventCount);

            // Use days and streak are read as LunchDataManager last saved them; their day markers
            // and anchors are left untouched.
            int days=cacheUtils.getInt("LunchEventUseDay");
            mRateMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(days));

            int c_days=cacheUtils.getInt("LunchEventContinueseDay");
            mRateMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(c_days));

            // The level comes from eventParams rather than from the cached level key that the
            // launch builder reads.
            String level = EventDataUtils.currentLevel(eventParams);
            mRateMaps.put(EventConstant.CURRENT_LEVEL.getName(), level);
            LogUtils.d(TAG + " => Get rateInfo CURRENT_LEVEL: " + level);

            //总累计信息
            TotalCurrencyUtils.setTotalCurrency(mRateMaps,TAG + " => Get rateInfo ");

            // A cached -1 is treated as absent and reported as "0", the same rule the launch
            // builder uses for these totals.
            int TotalCoins=cacheUtils.getInt("resGetTotalCoins_coins");
            if (TotalCoins != -1 ) {
                mRateMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TotalCoins));
                LogUtils.d(TAG + " => Get rateInfo TOTAL_COINS: " + TotalCoins);
            }else{
                mRateMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get rateInfo TOTAL_COINS: 0");
            }

            int diamond=cacheUtils.getInt("resGetTotalDiamond_diamond");
            if(diamond != -1 ){
                mRateMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(diamond));
                LogUtils.d(TAG+" => Get rateInfo TOTAL_DIAMOND: "+diamond);
            }else{
                mRateMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG+" => Get rateInfo TOTAL_DIAMOND: 0");
            }

            int experience =cacheUtils.getInt("resGetTotalExperience_experience");
            if(experience != -1){
                mRateMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(experience));
                LogUtils.d(TAG+" => Get rateInfo TOTAL_EXPERIENCE: "+experience);
            }else{
                mRateMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(),"0");
                LogUtils.d(TAG+" => Get rateInfo TOTAL_EXPERIENCE: 0");
            }

            String total_dollar=cacheUtils.getString("total_dollar");
            // A null and an empty string are both reported as "0".
            if(total_dollar != null && !TextUtils.isEmpty(total_dollar)){
                mRateMaps.put(EventConstant.TOTAL_DOLLAR.getName(), total_dollar);
                LogUtils.d(TAG+" => Get rateInfo TOTAL_DOLLAR: "+total_dollar);
            }else{
                mRateMaps.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG+" => Get rateInfo TOTAL_DOLLAR: 0");
            }

            // A default of 0 is passed to getInt, so no -1 check follows.
            int totalIapCount = cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            mRateMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG+" => putAll rateInfo TOTAL_IAP_COUNT: "+totalIapCount);

            String totalIapAmount= cacheUtils.getString("totalIapAmount");
            if (totalIapAmount != null) {
                mRateMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG+" => Get rateInfo TOTAL_IAP_AMOUNT: "+totalIapAmount);
            } else {
                mRateMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }
            String TotalPropNow = cacheUtils.getString("resGetTotalPropNow");
            if (TotalPropNow != null) {
                mRateMaps.put(EventConstant.PROP_NOW.getName(), TotalPropNow);
                LogUtils.d(TAG+" => Get rateInfo PROP_NOW: "+TotalPropNow);
            } else {
                mRateMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG+" => Get rateInfo PROP_NOW: 0");
            }

            //total_consumption_res
            String res_consumption=cacheUtils.getString("resConsumption");
            if(res_consumption != null){
                mRateMaps.put(EventConstant.RES_CONSUMPTION.getName(), res_consumption);
                LogUtils.d(TAG+" => Get rateInfo RES_CONSUMPTION: "+res_consumption);
            } else{
                mRateMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG+" => Get rateInfo RES_CONSUMPTION: 0");
            }

            // Falls back to "0" when no first start time is cached, whereas the launch builder
            // falls back to the current event time.
            String  first_start_time=cacheUtils.getString("first_start_time");
            if (first_start_time !=null){
                mRateMaps.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
                LogUtils.d(TAG + " => Get rateInfo FIRST_START_TIME: " + first_start_time);
            } else{
                mRateMaps.put(EventConstant.FIRST_START_TIME.getName(),"0");
                LogUtils.d(TAG + " => Get rateInfo FIRST_START_TIME: 0");
            }

            String first_enter_iap_store = cacheUtils.getString("first_enter_iap_store");
            if(first_enter_iap_store != null){
                mRateMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(),first_enter_iap_store);
                LogUtils.d(TAG + " => Get rateInfo FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
            } else {
                mRateMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get rateInfo FIRST_ENTER_IAP_STORE: 0");
            }

            String first_start_iap = cacheUtils.getString("first_start_iap");
            if (first_start_iap != null) {
                mRateMaps.put(EventConstant.FIRST_START_IAP.getName(),first_start_iap);
                LogUtils.d(TAG + " => Get rateInfo FIRST_START_IAP: " + first_start_iap);
            } else {
                mRateMaps.put(EventConstant.FIRST_START_IAP.getName(),"0");
                LogUtils.d(TAG + " => Get rateInfo FIRST_START_IAP: 0");
            }

            String _firstStartIapOk=cacheUtils.getString("_firstStartIapOk");
            if (_firstStartIapOk != null) {
                mRateMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
            } else {
                mRateMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: 0");
            }

            LogUtils.d(TAG+" => putAll mRateMapMap to eventMap.");
        } catch (Exception e) {
            // An exception stops filling partway; the map is still returned, holding only the keys
            // set before the failure, since it was cleared at the start.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return mRateMaps;
    }
}
