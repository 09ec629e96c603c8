/*
 * Builds the attribute map for a shop purchase event and keeps the running purchase totals behind
 * it in the shared cache. shopPurchaseInfo is the single entry point. It refreshes the
 * exchange-rate table when that table is older than an hour, then fills one reused map with
 * counters, timestamps and balances read from EventDataManager.cacheUtils, writing most missing
 * values as "0". The private helpers change persistent state as they run: the shop purchase
 * counter rises on every call, while the IAP count, the per-currency amounts, the dollar total and
 * the first-success time change only when purchase_handle is "success". Prices arrive in
 * millionths and are divided by a per-currency rate taken from the cached REQUEST_RATE table.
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

public class ShopPurchaseManager {
    /**
     * Created on the first getInstance call, so the constructor, and with it the reload of the
     * amount map from cache, runs only then.
     */
    private static ShopPurchaseManager mShopPurchaseManager;
    /**
     * This map is what shopPurchaseInfo returns. The same instance is handed out every time, so
     * the next call clears and refills whatever an earlier caller still holds.
     */
    private HashMap<String, String> mShopPurchaseMaps = new HashMap<>();
    private long mShopPurchaseTime;
    /**
     * Passed to putDataDouble under the single key total_dollar. Unlike the amount map, the
     * constructor does not reload it from cache, so it starts empty for each new instance.
     */
    private HashMap<String, String> mtotalDollarMap = new HashMap<>();
    private static final String TAG = "ShopPurchaseManager";
    /**
     * The rate used for the current purchase by dollar and totalDollar. Each of them resets it to
     * 1 before looking up the currency, so a rate found for one purchase never carries over to the
     * next.
     */
    private double ratePrice = 1;
    /**
     * Running amounts keyed by currency code, with values kept as text. It is restored in the
     * constructor and written back to cache as a whole after each successful purchase.
     */
    private HashMap<String, String> mtotalIapAmountMap = new HashMap<>();
    /**
     * Rebuilds the per-currency map from a cached string in the form code:value;code:value. For
     * example, "A:1.5;B:3" gives A→1.5 and B→3. Pieces without exactly one colon are skipped, and
     * an absent or empty cache value leaves the map empty.
     */
    private ShopPurchaseManager() {

        String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
        if (!TextUtils.isEmpty(totalIapAmount)) {
            String[] split = totalIapAmount.split(";");
            if (split != null) {
                for (String s : split) {
                    String[] pair = s.split(":");
                    if (pair != null && pair.length == 2) {
                        mtotalIapAmountMap.put(pair[0], pair[1]);
                    }
                }
            }
        }
    }

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static ShopPurchaseManager getInstance() {
        if (mShopPurchaseManager == null) {
            mShopPurchaseManager = new ShopPurchaseManager();
        }
        return mShopPurchaseManager;
    }


    /**
     * 事件商城 购买行为 （shopPurchase）
     *
     * @param eventName
     * @param eventMap
     */
    public Map<String, String> shopPurchaseInfo(String eventName, Map<String, String> eventMap) {
        // Clearing first removes every key left from the previous event, so fields that a failing
        // step never reaches are absent rather than stale.
        mShopPurchaseMaps.clear();
        mShopPurchaseMaps.put(EventConstant.EVENT_NAME.getName(), EventNameConstant.SHOPPURCHASE.getName());
        try {

            // Requests rates when none were ever requested (reqRateTime 0) or the last request is
            // more than 3,600,000 ms old. For example, a request 61 minutes old triggers
            // getRequestRate, while one 59 minutes old only logs.
            if (EventDataUtils.reqRateTime != 0) {
                long currentTiemMillis = System.currentTimeMillis();
                if ((currentTiemMillis - EventDataUtils.reqRateTime) > 60 * 60 * 1000) {
                    EventDataUtils.getRequestRate();
                } else {
                    LogUtils.d(TAG + " => Get reqRateTime No more than 1 hour, no update ,reqRateTime: " + EventDataUtils.reqRateTime);
                }
            } else {
                EventDataUtils.getRequestRate();
            }
            // ======事件生命周期必备字段=========
            mShopPurchaseTime = TimeHelper.getCurrentTime();
            // Stores the time of the first shop purchase event seen, whatever its outcome. Later
            // calls keep the original value, which FIRST_START_IAP reports further down.
            if (EventDataManager.cacheUtils.getString("first_start_iap") == null) {
                EventDataManager.cacheUtils.put("first_start_iap", String.valueOf(mShopPurchaseTime));
            }
            //Get 用户游戏时长：事件流开始
            long getPlayTime = TimeHelper.getPlayTime();
            LogUtils.d(TAG + " => Get ShopPurchase PLAY_TIME: " + getPlayTime);
            mShopPurchaseMaps.put(EventConstant.PLAY_TIME.getName(), String.valueOf(getPlayTime));

            //Get 当前关卡下事件触发次数
            int currentLevelEventCount = EventDataUtils.leveEventCount(eventName, eventMap);
            mShopPurchaseMaps.put(EventConstant.LEVEL_EVENT_COUNT.getName(), String.valueOf(currentLevelEventCount));
            LogUtils.d(TAG + " => Get ShopPurchase LEVEL_EVENT_COUNT: " + currentLevelEventCount);
            //Get 当前天当前关卡下事件产生次数
            int currentLevelEventByDayCount = EventDataUtils.leveDayEventCount(eventName, eventMap);
            mShopPurchaseMaps.put(EventConstant.LEVEL_DAY_EVENT_COUNT.getName(), String.valueOf(currentLevelEventByDayCount));
            LogUtils.d(TAG + " => Get ShopPurchase LEVEL_DAY_EVENT_COUNT: " + currentLevelEventByDayCount);
            //Get 此事件当前触发次数
            int currentEventCount = EventDataUtils.currdEventCount(eventName);
            mShopPurchaseMaps.put(EventConstant.EVENT_COUNT.getName(), String.valueOf(currentEventCount));
            LogUtils.d(TAG + " => Get ShopPurchase EVENT_COUNT: " + currentEventCount);
            //Get 当前关卡
            String currentLevel = EventDataUtils.currentLevel(eventMap);
            mShopPurchaseMaps.put(EventConstant.CURRENT_LEVEL.getName(), currentLevel);
            LogUtils.d(TAG + " => Get ShopPurchase CURRENT_LEVEL: " + currentLevel);
            //Put 事件产生的时间
            long currentTime = TimeHelper.getCurrentTime();
            mShopPurchaseMaps.put(EventConstant.EVENT_TIME.getName(), String.valueOf(currentTime));
            LogUtils.d(TAG + " => Get ShopPurchase EVENT_TIME: " + currentTime);

            //Get 启动次数
            mShopPurchaseMaps.put(EventConstant.START_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventStartCount")));
            //启动总次数
            mShopPurchaseMaps.put(EventConstant.START_TOTAL_COUNT.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("launcheventTotalCount")));

            //Get 游戏使用天数
            mShopPurchaseMaps.put(EventConstant.USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventUseDay")));

            //Get 连续使用天数
            mShopPurchaseMaps.put(EventConstant.CONTINUE_USE_DAY.getName(), String.valueOf(EventDataManager.cacheUtils.getInt("LunchEventContinueseDay")));

            //Get 购买IAP总次数
            int IapCount = totalIapCount(eventName, eventMap);
            // Only successful purchases raise this count; a failed or cancelled one still reports
            // the stored value.
            mShopPurchaseMaps.put(EventConstant.TOTAL_IAP_COUNT.getName(), String.valueOf(IapCount));
            LogUtils.d(TAG + " => Get ShopPurchase TOTAL_IAP_COUNT: " + IapCount);

            //Get 进入商城后的购买次数
            int storePurCount = shopPurchaseCount();
            // Unlike the IAP count, this counter rises on every shop purchase event, whether or
            // not it succeeded.
            mShopPurchaseMaps.put(EventConstant.SHOP_PURCHASE_COUNT.getName(), String.valueOf(storePurCount));
            LogUtils.d(TAG + " => Get ShopPurchase SHOP_PURCHASE_COUNT: " + storePurCount);

            //记录第一次购买IAP成功时间
            firstStartIapOk(eventMap);

            //Get 停留本页时间
            long enterTime = ShopEnterManager.getInstance().getEnterTime(eventMap.get("event_page"), false);
            // An enter time of 0 means the page has no recorded entry, so the stay time is
            // reported as 0. Otherwise it is the running time now minus the entry time, for
            // example 95000 - 20000 = 75000.
            if (enterTime != 0) {
                long shopStayTime = TimeHelper.getSystemHasRunTime() - enterTime;
                mShopPurchaseMaps.put(EventConstant.SHOP_STAY_TIME.getName(), String.valueOf(shopStayTime));
                LogUtils.d(TAG + " => Get ShopPurchase SHOP_STAY_TIME: " + shopStayTime);
            } else {
                mShopPurchaseMaps.put(EventConstant.SHOP_STAY_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase SHOP_STAY_TIME:  0");
            }

            //Get 获得总次数的事件总次数
            int eventTocalCount = EventDataUtils.eventTotalCount(eventName);
            mShopPurchaseMaps.put(EventConstant.EVENT_TOTAL_COUNT.getName(), String.valueOf(eventTocalCount));
            LogUtils.d(TAG + " => Get ShopPurchase EVENT_TOTAL_COUNT: " + eventTocalCount);

            // ======== total_xxx  ================
            TotalCurrencyUtils.setTotalCurrency(mShopPurchaseMaps, TAG + " => Get ShopPurchase ");

            //Get 总金币数
            int resGetTotalCoins_coins = EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins");
            // A cached value of -1 is treated as absent and reported as 0; the same rule applies
            // to diamonds and experience below.
            if (resGetTotalCoins_coins != -1) {
                mShopPurchaseMaps.put(EventConstant.TOTAL_COINS.getName(), String.valueOf(resGetTotalCoins_coins));
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_COINS: " + resGetTotalCoins_coins);
            } else {
                mShopPurchaseMaps.put(EventConstant.TOTAL_COINS.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_COINS: " + 0);
            }

            //Get 总钻石数
            int resGetTotalDiamond_diamond = EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond");
            if (resGetTotalDiamond_diamond != -1) {
                mShopPurchaseMaps.put(EventConstant.TOTAL_DIAMOND.getName(), String.valueOf(resGetTotalDiamond_diamond));
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_DIAMOND: " + resGetTotalDiamond_diamond);
            } else {
                mShopPurchaseMaps.put(EventConstant.TOTAL_DIAMOND.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_DIAMOND: " + 0);
            }

            //Get 总经验值数
            int resGetTotalExperience_experience = EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience");
            if (resGetTotalExperience_experience != -1) {
                mShopPurchaseMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), String.valueOf(resGetTotalExperience_experience));
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_EXPERIENCE: " + resGetTotalExperience_experience);
            } else {
                mShopPurchaseMaps.put(EventConstant.TOTAL_EXPERIENCE.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase TOTAL_EXPERIENCE: " + 0);
            }

            //Get 岸上购买IAP总金额（按币种累计）
            String iapAmount = totalIapAmount(eventMap);
            // The amount, the dollar total and the unit price each parse purchase_price again. A
            // non-numeric price throws NumberFormatException, which stops the fill and sends the
            // partly built map back through the catch below.
            mShopPurchaseMaps.put(EventConstant.TOTAL_IAP_AMOUNT.getName(), iapAmount);
            LogUtils.d(TAG + " => Get ShopPurchase TOTAL_IAP_AMOUNT: " + iapAmount);

            //get 岸上购买折合美元总数
            String currencyDollar = totalDollar(eventMap);
            mShopPurchaseMaps.put(EventConstant.TOTAL_DOLLAR.getName(), currencyDollar);
            LogUtils.d(TAG + " => Get ShopPurchase TOTAL_DOLLAR: " + currencyDollar);

            //put 当前购买折合的美元单价
            double dollar = dollar(eventMap);
            // Unit price for this event alone, computed whether or not the purchase succeeded.
            mShopPurchaseMaps.put(EventConstant.DOLLAR.getName(), String.valueOf(dollar));
            LogUtils.d(TAG + " => Get ShopPurchase DOLLAR: " + dollar);

            //Get 获得总次数的道具现存数
            String resGetTotalPropNow = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (resGetTotalPropNow != null) {
                mShopPurchaseMaps.put(EventConstant.PROP_NOW.getName(), resGetTotalPropNow);
                LogUtils.d(TAG + " => Get ShopPurchase PROP_NOW: " + resGetTotalPropNow);
            } else {
                mShopPurchaseMaps.put(EventConstant.PROP_NOW.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase PROP_NOW: " + 0);
            }

            //Get 资源转化总次数
            String resConsumption = EventDataManager.cacheUtils.getString("resConsumption");
            if (resConsumption != null) {
                mShopPurchaseMaps.put(EventConstant.RES_CONSUMPTION.getName(), resConsumption);
                LogUtils.d(TAG + " => Get ShopPurchase RES_CONSUMPTION: " + resConsumption);
            } else {
                mShopPurchaseMaps.put(EventConstant.RES_CONSUMPTION.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase RES_CONSUMPTION: " + 0);
            }

            //Get 首次游戏时间
            String _firstStartTime = EventDataManager.cacheUtils.getString("first_start_time");
            if (_firstStartTime != null) {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_TIME.getName(), _firstStartTime);
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_START_TIME: " + _firstStartTime);
            } else {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_TIME.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_START_TIME: " + 0);
            }

            //Get 首次进入商城时间
            String firstenterIapStore = EventDataManager.cacheUtils.getString("first_enter_iap_store");
            if (firstenterIapStore != null) {
                mShopPurchaseMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), firstenterIapStore);
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_ENTER_IAP_STORE: " + firstenterIapStore);
            } else {
                mShopPurchaseMaps.put(EventConstant.FIRST_ENTER_IAP_STORE.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_ENTER_IAP_STORE: " + 0);
            }
            //Get 首次从商城拉起
            String firstStartIap = EventDataManager.cacheUtils.getString("first_start_iap");
            if (firstStartIap != null) {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_IAP.getName(), firstStartIap);
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_START_IAP: " + firstStartIap);
            } else {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_IAP.getName(), "0");
                LogUtils.d(TAG + " => Get ShopPurchase FIRST_START_IAP: " + 0);
            }
            //Get 第一次购买IAP成功时间，未记录时为0

            String _firstStartIapOk = EventDataManager.cacheUtils.getString("_firstStartIapOk");
            // Because firstStartIapOk ran earlier in this call, a first successful purchase
            // already shows its own time here rather than 0.
            if (_firstStartIapOk != null) {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), _firstStartIapOk);
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + _firstStartIapOk);
            } else {
                mShopPurchaseMaps.put(EventConstant.FIRST_START_IAP_OK.getName(), "0");
                LogUtils.d(TAG + " => Get FIRST_START_IAP_OK: " + 0);
            }
            LogUtils.d(TAG + " => putAll mShopPurchaseMaps to eventMap.");
            // 返回的事件
            return mShopPurchaseMaps;
        } catch (Exception e) {
            // Any step that throws leaves the map holding only the fields added before it, and the
            // caller still receives that map.
            e.printStackTrace();
            LogUtils.e(TAG + "is Exception error: " + e.getMessage());
        }

        // 返回的事件
        return mShopPurchaseMaps;
    }

    /**
     * 当前购买折合的美元单价
     *
     * @param eventMap
     * @return
     */
    private double dollar(Map<String, String> eventMap) {
        // Returns 0 unless both the price and the currency keys are present.
        if (eventMap.containsKey("purchase_price") && eventMap.containsKey("purchase_currency")) {

            String currency = eventMap.get("purchase_currency");
            String price = eventMap.get("purchase_price");
            double dPrice = 0;
            // A currency missing from the table counts at the rate 1.
            ratePrice = 1;
            String REQUEST_RATE = EventDataManager.cacheUtils.getString("REQUEST_RATE");

            // Entries are code:rate pairs separated by ';', and when several entries match the
            // currency the last one wins. A matching entry with no rate part, or a non-numeric
            // rate, throws inside the try; the exception is caught and the rate found so far is
            // kept.
            if (REQUEST_RATE != null && !TextUtils.isEmpty(REQUEST_RATE)) {
                try {
                    String[] tempRequest = REQUEST_RATE.split(";");
                    for (String temp : tempRequest) {
                        String[] split = temp.split(":");
                        if (split[0].equals(currency)) {
                            ratePrice = Double.valueOf(split[1]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG + "totalDollar  split ratePrice is error: " + e.getMessage());
                }

            } else {
                LogUtils.d(TAG + " => get onFailure is error: ");
            }

            // Prices are in millionths: "4990000" becomes 4.99, and with a rate of 2 the result is
            // 2.495. A rate of 0 gives Infinity rather than an exception, since this is double
            // division.
            dPrice = Double.parseDouble(price);
            dPrice = dPrice / 1000000;
            LogUtils.d(TAG + " totalDollar -> price: " + dPrice);
            double lDollar = dPrice / ratePrice;
            return lDollar;
        } else {
            return 0;
        }
    }

    private long firstStartIapOkTime;

    /**
     * 首次购买IAP成功时间，仅在尚未记录且本次购买成功时写入
     *
     * @param eventMap
     */
    private void firstStartIapOk(Map<String, String> eventMap) {
        // Records the first-success time once, only when nothing is stored yet and purchase_handle
        // is "success". Later successes leave the stored time unchanged.
        String iapSatus = eventMap.get("purchase_handle");
        if (EventDataManager.cacheUtils.getString("_firstStartIapOk") == null) {
            if ("success".equals(iapSatus)) {
                firstStartIapOkTime = TimeHelper.getCurrentTime();
                EventDataManager.cacheUtils.put("_firstStartIapOk", String.valueOf(firstStartIapOkTime));
            }
        }

    }

    /**
     * 进入商城后的购买次数:每次调用累加1并保存
     */
    public int shopPurchaseCount() {
        // Starts from 0 when nothing is stored, so the first call returns 1. The stored value is
        // the count including this call.
        int shopCount = EventDataManager.cacheUtils.getInt("SHOP_PURCHASE_COUNT", 0);
        shopCount = shopCount + 1;
        EventDataManager.cacheUtils.putInt("SHOP_PURCHASE_COUNT", shopCount);
        return shopCount;
    }

    /**
     * IAP总次数：购买成功时次数加1
     *
     * @param eventName
     * @param eventMap
     * @return
     */
    private int totalIapCount(String eventName, Map<String, String> eventMap) {
        String iapStatus = eventMap.get("purchase_handle");
        // The count is read under the key shoppurchase_totalIapCount and, on success, the
        // incremented value is written under eventName followed by _totalIapCount.
        int totalIapCount = EventDataManager.cacheUtils.getInt("shoppurchase" + "_totalIapCount", 0);
        if ("success".equals(iapStatus)) {
            totalIapCount += 1;
            EventDataManager.cacheUtils.putInt(eventName + "_totalIapCount", totalIapCount);
        }
        return totalIapCount;
    }

    /**
     * 岸上购买IAP总金额，按币种累计的购买金额总和
     */
    private String totalIapAmount(Map<String, String> eventMap) {
        // When any purchase key is missing or the outcome is not "success", this returns the
        // cached serialized totals, or "0" when none are stored.
        if (eventMap.containsKey("purchase_handle") && eventMap.containsKey("purchase_price") && eventMap.containsKey("purchase_currency")) {
            String iapStatus1 = eventMap.get("purchase_handle");
            String currency = eventMap.get("purchase_currency");
            String iapPrice1 = eventMap.get("purchase_price");
            double price = Double.parseDouble(iapPrice1);
            // Converted from millionths before use, so 990000 becomes 0.99, which is then passed
            // to putDataDouble under the currency.
            price = price / 1000000;
            LogUtils.d(TAG + " totalIapAmount -> price: " + price);
            // Only successes change the map and the cache. The string saved under totalIapAmount
            // is the one the constructor parses when a new instance is created.
            if (iapStatus1.equals("success")) {
                EventDataUtils.putDataDouble(currency, price, mtotalIapAmountMap);
                String data = EventDataUtils.getData(mtotalIapAmountMap);
                EventDataManager.cacheUtils.put("totalIapAmount", data);
                return data;
            } else {
                LogUtils.d(TAG + "totalIapAmount =>  purchase_handle is failed or error or cancel !");
                String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
                if (totalIapAmount != null) {
                    return totalIapAmount;
                }
            }
        } else {
            LogUtils.d(TAG + "totalIapAmount =>  purchase_handle or purchase_price or purchase_currency is null !");
            String totalIapAmount = EventDataManager.cacheUtils.getString("totalIapAmount");
            if (totalIapAmount != null) {
                return totalIapAmount;
            }
        }
        return "0";
    }

    /**
     * 折合美元总金额（单位:美金）
     *
     * @param eventMap
     */
    private String totalDollar(Map<String, String> eventMap) {
        // Unlike totalIapAmount, missing keys return "0" here without consulting the cached total.
        if (eventMap.containsKey("purchase_handle") && eventMap.containsKey("purchase_price") && eventMap.containsKey("purchase_currency")) {
            String iapSatus = eventMap.get("purchase_handle");
            String currency = eventMap.get("purchase_currency");
            String iapPrice = eventMap.get("purchase_price");
            double dPrice = 0;
            // A currency missing from the table counts at the rate 1.
            ratePrice = 1;
            String REQUEST_RATE = EventDataManager.cacheUtils.getString("REQUEST_RATE");
            if (REQUEST_RATE != null && !TextUtils.isEmpty(REQUEST_RATE)) {
                try {
                    String[] tempRequest = REQUEST_RATE.split(";");
                    for (String temp : tempRequest) {
                        String[] split = temp.split(":");
                        if (split[0].equals(currency)) {
                            // This uses the same lookup as dollar() and writes the same shared
                            // ratePrice field.
                            ratePrice = Double.valueOf(split[1]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG + "totalDollar  split ratePrice is error: " + e.getMessage());
                }

            } else {
                LogUtils.d(TAG + " => get onFailure is error: ");
            }

            // Uses the same millionths conversion and rate division as dollar; for example,
            // 10000000 with a rate of 4 gives 2.5.
            dPrice = Double.parseDouble(iapPrice);
            dPrice = dPrice / 1000000;
            LogUtils.d(TAG + " totalDollar -> price: " + dPrice);
            double lDollar = dPrice / ratePrice;

            if (iapSatus.equals("success")) {
                EventDataUtils.putDataDouble("total_dollar", lDollar, mtotalDollarMap);
                // The returned text is whatever the cache holds under total_dollar after
                // putDataDouble runs. mtotalDollarMap itself is not serialized in this method.
                String data = EventDataManager.cacheUtils.getString("total_dollar");
                return data;
            } else {
                LogUtils.d(TAG + "totalDollar =>  purchase_handle is failed or error or cancel !");
                // A purchase that did not succeed reports the cached dollar total unchanged, or
                // "0" when none is stored.
                String totalDollar = EventDataManager.cacheUtils.getString("total_dollar");
                if (totalDollar != null) {
                    return totalDollar;
                }
            }
        } else {
            LogUtils.d(TAG + "totalIapAmount =>  purchase_handle or purchase_price or purchase_currency is null !");
        }
        return "0";
    }
}
