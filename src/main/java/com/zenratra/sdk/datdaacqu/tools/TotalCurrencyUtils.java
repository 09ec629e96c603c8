/*
 * Copies the cached total currency into an event's property map under TOTAL_CURRENCY, writing "0"
 * when the cached value is -1. tag only prefixes the log line.
 */
package com.zenratra.sdk.datdaacqu.tools;

import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;

import java.util.Map;

public class TotalCurrencyUtils {
    public static void setTotalCurrency(Map<String, String> properties_map, String tag) {
        int totalCurrency = EventDataManager.cacheUtils.getInt("resGetTotalCurrency_Currency");
        if (totalCurrency == -1) {
            properties_map.put(EventConstant.TOTAL_CURRENCY.getName(), String.valueOf(0));
            LogUtils.d(tag + "TOTAL_CURRENCY:  0");
        } else {
            properties_map.put(EventConstant.TOTAL_CURRENCY.getName(), String.valueOf(totalCurrency));
            LogUtils.d(tag + "TOTAL_CURRENCY: " + totalCurrency);
        }
    }
}
