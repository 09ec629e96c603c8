/*
 * Builds the parameter map for the launch event and keeps the per-day launch counters that feed
 * it, all stored through the shared cacheUtils from EventDataManager. LunchDataInfos first calls
 * useDay, continueseDay and startCount. Each of these reads its stored counter and day marker, may
 * advance them and writes them back, so every call to LunchDataInfos counts as a launch. It then
 * copies first-time markers and running totals out of the cache into one map, putting "0" for most
 * values that are absent. RateManager later reads the three counters saved here without changing
 * them.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.sdk.datdaacqu.tools.TotalCurrencyUtils;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.zenratra.sdk.datdaacqu.manager.EventDataManager.cacheUtils;

/**
 * 应用开启数据生成接口
 */
public class LunchDataManager {

    private static final String TAG = "LunchDataManager";
    /**
     * Reused across calls and never cleared, so a key skipped on one call keeps the value an
     * earlier call put there. CURRENT_LEVEL is skipped when no level is cached. Callers receive
     * this same instance.
     */
    private HashMap<String,String> lunchDataInfoMap = new HashMap<>();
    public static LunchDataManager mLunchDataManager;

    /**
     * Creates the instance lazily on the first call, with no synchronization; later calls return
     * the same object, so every caller shares the one map field.
     */
    public static LunchDataManager getInstance() {
        if (mLunchDataManager == null) {
            mLunchDataManager = new LunchDataManager();
        }
        return mLunchDataManager;
    }

    /**
     * 获取应用开启事件下所有参数
     */
    public Map<String, String> LunchDataInfos() {
        try {
            // This value is also the fallback for FIRST_START_TIME below. getDayOfYear multiplies
            // the same TimeHelper source by 1000 to build a Date, which treats it as seconds.
            long eventTime = TimeHelper.getCurrentTime();
            lunchDataInfoMap.put(EventConstant.EVENT_TIME.getName(), String.valueOf(eventTime));
            LogUtils.d(TAG + " => Get Lunch EVENT_TIME: " + eventTime);

            // useDay, continueseDay and startCount each persist updated counters, so calling this
            // method twice during one launch advances the start count twice.
            int UseDay = useDay();
            lunchDataInfoMap.put(EventConstant.USE_DAY.getName(), String.valueOf(UseDay));
            LogUtils.d(TAG + " => Get Lunch USE_DAY: " + UseDay);

            int continuesDay = continueseDay();
            lunchDataInfoMap.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(continuesDay));
            LogUtils.d(TAG + " => Get Lunch CONTINUE_USE_DAY: " + continuesDay);

            int startCount = startCount();
            lunchDataInfoMap.put(EventConstant.START_COUNT.getName(), String.valueOf(startCount));
            // Today's launch count doubles as this event's own count, so START_COUNT and
            // EVENT_COUNT always carry the same value.
            lunchDataInfoMap.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(startCount));
            LogUtils.d(TAG + " => Get Lunch START_COUNT、EVENT_COUNT: " + startCount);

            int startTotalCount = EventDataUtils.eventTotalCount(EventNameConstant.LAUNCH.getName());
            lunchDataInfoMap.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(startTotalCount));
            lunchDataInfoMap.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(startTotalCount));
            LogUtils.d(TAG + " => Get Lunch START_TOTAL_COUNT、EVENT_TOTAL_COUNT: " + startTotalCount);

            lunchDataInfoMap.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.LAUNCH.getName());
            LogUtils.d(TAG + " => Get Lunch EVENT_NAME: " + EventNameConstant.LAUNCH.getName());

            // Written only when a level is cached; otherwise the map keeps whatever CURRENT_LEVEL
            // an earlier call left in it.
            String level = cacheUtils.getString("StringBuffer_CurrentLevel");
            if (level != null) {
                lunchDataInfoMap.put(EventConstant.CURRENT_LEVEL.getName(), level);
                LogUtils.d(TAG + " => Get Lunch EVENT_NAME: " + level);
            }
            String first_start_time = TimeHelper.getHasAlignedFirstTime();
            // An empty aligned first time falls back to this launch's eventTime, so
            // FIRST_START_TIME is never empty in the map; the log line below still prints the raw
            // value, which may be empty.
            if (!TextUtils.isEmpty(first_start_time)) {
                lunchDataInfoMap.put(EventConstant.FIRST_START_TIME.getName(), first_start_time);
            } else {
                lunchDataInfoMap.put(EventConstant.FIRST_START_TIME.getName(), String.valueOf(eventTime));
            }
            LogUtils.d(TAG + " ||=> Get Lunch FIRST_START_TIME: " + first_start_time);
            String first_enter_iap_store = cacheUtils.getString("first_enter_iap_store");
            if (first_enter_iap_store != null) {
                lunchDataInfoMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), first_enter_iap_store);
                LogUtils.d(TAG + " => Get Lunch FIRST_ENTER_IAP_STORE: " + first_enter_iap_store);
            } else {
                lunchDataInfoMap.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch FIRST_ENTER_IAP_STORE: 0");
            }

            String first_start_iap = cacheUtils.getString("first_start_iap");
            if (first_start_iap != null) {
                lunchDataInfoMap.put(EventConstant.FIRST_START_IAP.getName(), first_start_iap);
                LogUtils.d(TAG + " => Get Lunch FIRST_START_IAP: " + first_start_iap);
            } else {
                lunchDataInfoMap.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch FIRST_START_IAP: 0");
            }

            String _firstStartIapOk = cacheUtils.getString("_firstStartIapOk");
            if (_firstStartIapOk != null) {
                lunchDataInfoMap.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
            } else {
                lunchDataInfoMap.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: 0");
            }

            // Play time is fixed at "0" for launch, whereas RateManager reads it from
            // TimeHelper.getPlayTime.
            lunchDataInfoMap.put(EventConstant.PLAY_TIME.getName(), "0");

            //总累计信息
            TotalCurrencyUtils.setTotalCurrency(lunchDataInfoMap, TAG + " => Get Lunch ");

            // setTotalCurrency runs before these individual totals, so if it writes any of the
            // same keys, the puts below replace them. A cached -1 here is treated as absent and
            // reported as "0".
            int TotalCoins = cacheUtils.getInt("resGetTotalCoins_coins");
            if (TotalCoins != -1) {
                lunchDataInfoMap.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(TotalCoins));
                LogUtils.d(TAG + " => Get Lunch TOTAL_COINS: " + TotalCoins);
            } else {
                lunchDataInfoMap.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch TOTAL_COINS: 0");
            }

            int diamond = cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (diamond != -1) {
                lunchDataInfoMap.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(diamond));
                LogUtils.d(TAG + " => Get Lunch TOTAL_DIAMOND: " + diamond);
            } else {
                lunchDataInfoMap.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch TOTAL_DIAMOND: 0");
            }

            int experience = cacheUtils.getInt("resGetTotalExperience_experience");
            if (experience != -1) {
                lunchDataInfoMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(experience));
                LogUtils.d(TAG + " => Get Lunch TOTAL_EXPERIENCE: " + experience);
            } else {
                lunchDataInfoMap.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch TOTAL_EXPERIENCE: 0");
            }

            String total_dollar = cacheUtils.getString("total_dollar");
            // A null and an empty string are both reported as "0".
            if (total_dollar != null && !TextUtils.isEmpty(total_dollar)) {
                lunchDataInfoMap.put(EventConstant.TOTAL_DOLLAR.getName(), total_dollar);
                LogUtils.d(TAG + " => Get Lunch TOTAL_DOLLAR: " + total_dollar);
            } else {
                lunchDataInfoMap.put(EventConstant.TOTAL_DOLLAR.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch TOTAL_DOLLAR: 0");
            }

            // A default of 0 is passed to getInt here, so no -1 sentinel check is needed, unlike
            // the totals above.
            int totalIapCount = cacheUtils.getInt("shoppurchase_totalIapCount", 0);
            lunchDataInfoMap.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(totalIapCount));
            LogUtils.d(TAG + " => putAll Lunch TOTAL_IAP_COUNT: " + totalIapCount);

            String totalIapAmount = cacheUtils.getString("totalIapAmount");
            if (totalIapAmount != null) {
                lunchDataInfoMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), totalIapAmount);
                LogUtils.d(TAG + " => Get Lunch TOTAL_IAP_AMOUNT: " + totalIapAmount);
            } else {
                lunchDataInfoMap.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), "0");
            }
            String TotalPropNow = cacheUtils.getString("resGetTotalPropNow");
            if (TotalPropNow != null) {
                lunchDataInfoMap.put(EventConstant.PROP_NOW.getName(), TotalPropNow);
                LogUtils.d(TAG + " => Get Lunch PROP_NOW: " + TotalPropNow);
            } else {
                lunchDataInfoMap.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get Lunch PROP_NOW: 0");
            }
            //total_consumption_res
            String res_consumption = cacheUtils.getString("resConsumption");
            if (res_consumption != null) {
                lunchDataInfoMap.put(EventConstant.RES_CONSUMPTION.getName(), res_consumption);
                LogUtils.d(TAG + " => Get userExitInfo RES_CONSUMPTION: " + res_consumption);
            } else {
                lunchDataInfoMap.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get userExitInfo RES_CONSUMPTION: 0");
            }


            LogUtils.d(TAG + " => " + "putAll to lunchDataInfoMap");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return lunchDataInfoMap;
    }

    /**
     * 应用当天的启动次数
     */
    public int startCount() {
        // Stores the Calendar DAY_OF_YEAR of the last counted launch (1 to 366), or -1 before the
        // first one. It is a different form from the yyyyMMdd value used by useDay and
        // continueseDay.
        int day = cacheUtils.getInt("shareSinaDayStartCount", -1);
        int doy = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int launchcount;
        // On the same day, the stored count is incremented and saved. Example: stored day 45,
        // today 45 and stored count 3 give 4, which is saved and returned. Any other day, or the
        // first run, resets the count to 1 and records today.
        if (day != -1 && day == doy) {
            launchcount = 0;
            if (cacheUtils.getInt("LunchEventStartCount") > 0) {
                launchcount = cacheUtils.getInt("LunchEventStartCount");
            }
            cacheUtils.putInt("LunchEventStartCount", (launchcount + 1));
            launchcount += 1;
        } else {
            launchcount = 1;
            cacheUtils.putInt("LunchEventStartCount", launchcount);
            cacheUtils.putInt("shareSinaDayStartCount", doy);
        }
        return launchcount;
    }

    /**
     * 应用使用的总天数(同一个自然日只计1天)
     */
    public int useDay() {
        long hasRunTime = TimeHelper.getSystemHasRunTime();
        // Anchor reading of TimeHelper.getSystemHasRunTime, saved when the last day was counted.
        // With none stored, the current reading (cast to int) is the default, so the first
        // pastTime is near 0.
        long systemHasRunTime = cacheUtils.getLong("UseDay_SystemHasRunTime", (int) hasRunTime);//锚点时间戳SystemHasRunTime
        long currentTime = TimeHelper.getSystemHasRunTime();
        long pastTime = Math.abs(currentTime - systemHasRunTime);
        // The yyyyMMdd of the last counted day, or -1 if none is stored.
        int day = cacheUtils.getInt("shareSinaDayUseDay", -1);
        int doy = getDayOfYear();
        int usedays = 0;
        // A day is added only when today's yyyyMMdd is later than the stored one and more than
        // 3600 getSystemHasRunTime units have passed since the anchor. Example: stored 20240131,
        // today 20240201 and pastTime 5000 add one day; pastTime 200 keeps the stored total. With
        // no stored day, a day is always added.
        if (day != -1 && (doy <= day || pastTime <= (60 * 60))) {
            usedays = cacheUtils.getInt("LunchEventUseDay");
        } else {
            // A stored total that is zero or below restarts from 0, so the first counted day
            // yields 1.
            if (cacheUtils.getInt("LunchEventUseDay") > 0) {
                usedays = cacheUtils.getInt("LunchEventUseDay");
            }
            cacheUtils.putInt("LunchEventUseDay", (usedays + 1));
            usedays += 1;
            cacheUtils.putInt("shareSinaDayUseDay", doy);
            // The anchor moves together with the day marker, so the 3600 window is measured from
            // the last counted day.
            cacheUtils.putLong("UseDay_SystemHasRunTime", currentTime);
        }
        return usedays;
    }

    /**
     * 应用连续使用的天数
     */
    public int continueseDay() {
        long hasRunTime = TimeHelper.getSystemHasRunTime();
        // The anchor and day-marker keys are separate from useDay's, so the two counters advance
        // independently.
        long systemHasRunTime = cacheUtils.getLong("ContinueseDay_SystemHasRunTime", (int) hasRunTime);//锚点时间戳SystemHasRunTime
        long currentTime = TimeHelper.getSystemHasRunTime();
        long pastTime = Math.abs(currentTime - systemHasRunTime);
        int day = cacheUtils.getInt("shareSinaDayContinueseDay", -1);
        int doy = getDayOfYear();
        int continuesDays = 0;
        // With no stored day, the method skips to the increment below, giving 1 when no streak is
        // stored.
        if (day != -1) {
            // Days between the two yyyyMMdd dates, also across a month end.
            int diff = (int) ChronoUnit.DAYS.between(LocalDate.parse(String.valueOf(day), DateTimeFormatter.BASIC_ISO_DATE),
                    LocalDate.parse(String.valueOf(doy), DateTimeFormatter.BASIC_ISO_DATE));
            // Example: day 20240131, doy 20240201, diff 1, pastTime 5000 means the outer condition
            // fails and the streak is incremented. The same diff with pastTime 100 returns the
            // stored value.
            if (diff != 1 || pastTime <= (60 * 60)) {
                // Reached when the gap is not exactly one day, or is one day but within 3600 units
                // of the anchor. A gap of 0 (same day) or below 0 (today earlier than the stored
                // date) returns the stored streak unchanged. A gap of 2 or more resets the streak
                // to 1 and moves the day marker and anchor.
                if (day != -1 && diff <= 1) {
                    return cacheUtils.getInt("LunchEventContinueseDay");
                } else {
                    continuesDays = 1;
                    cacheUtils.putInt("LunchEventContinueseDay", continuesDays);
                    cacheUtils.putInt("shareSinaDayContinueseDay", doy);
                    cacheUtils.putLong("ContinueseDay_SystemHasRunTime", currentTime);
                    return continuesDays;
                }
            }
        }

        // Reached only with no stored day, or with a one-day gap past the 3600 window. The stored
        // streak (or 0) plus one is saved together with today's date and the current anchor.
        if (cacheUtils.getInt("LunchEventContinueseDay") > 0) {
            continuesDays = cacheUtils.getInt("LunchEventContinueseDay");
        }
        continuesDays = continuesDays + 1;
        cacheUtils.putInt("LunchEventContinueseDay", continuesDays);
        cacheUtils.putInt("shareSinaDayContinueseDay", doy);
        cacheUtils.putLong("ContinueseDay_SystemHasRunTime", currentTime);
        return continuesDays;
    }

    /**
     * Returns the current date as a yyyyMMdd integer, so later dates compare greater; 2024-02-01
     * gives 20240201. TimeHelper.getCurrentTime is scaled from seconds to milliseconds and
     * formatted in the default time zone.
     */
    private int getDayOfYear() {
        String format = "yyyyMMdd";
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date date = new Date(TimeHelper.getCurrentTime() * 1000L);
        String s1 = sf.format(date);//yyyyMMdd
        return Integer.valueOf(s1);
    }
}
