/*
 * Tracks a player's game event statistics on the device and prepares event fields for reporting.
 * Counters and running totals are kept in EventDataManager.cacheUtils under keys built from event
 * names and map fields. These cover daily and all-time event counts, per-level counts, currency,
 * coins, diamonds, experience and props, while static maps hold in-memory copies such as each
 * model's highest level. Game code passes field maps in, and the level and resource methods update
 * the cache through putData and serialize maps through getData. checkField builds a comma list of
 * required fields and hands it to check. Two asynchronous HTTP helpers fetch a rate table and a
 * server time, and jsonToMap and dateToStamp convert input formats.
 */
package com.zenratra.sdk.datdaacqu;

import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.listener.DataTimeCallBack;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;
import com.zenratra.sdk.datdaacqu.tools.PropCountHelper;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDataUtils {

    private static final String TAG = "EventDataUtils";
    /**
     * Maps each model name to the highest level_id seen, stored as a decimal string. It is filled
     * from the cache by loadModelLevel and raised by getModelLevelData.
     */
    private static HashMap<String, String> modelMap = new HashMap<String, String>();
    /**
     * Receives the new running total for each resource key after putData, e.g.
     * "resGetTotalCoins_coins" -> "30". It mirrors the value written to the cache at the same
     * time.
     */
    private static HashMap<String, String> resMap = new HashMap<String, String>();
    /**
     * Outcome of the last prop "use" in resGetTotalPropNow. It is true only when the stock covered
     * the amount and was reduced, and false when the use was rejected. A "get" leaves it as it
     * was.
     */
    public static boolean isConsumption = false;

    /**
     * Last string returned by currentLevel, kept between calls in the "model:level;model:level"
     * form that getData produces.
     */
    private static String levelModelData = "";

    /**
     * Wall-clock milliseconds of the last rate response that was parsed and cached. It stays 0
     * until a response succeeds.
     */
    public static long reqRateTime = 0;

    /**
     * 当天触发某事件的次数
     */
    public static int currdEventCount(String event) {
        // Key is event plus year and day-of-year, so each day starts from 0 and earlier days' keys
        // stay in the cache. The result is the count including this call, e.g. 2 on the second
        // call today.
        int result = 1;
        Calendar today = Calendar.getInstance();
        String tDay = event + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR);
        int tTimes = EventDataManager.cacheUtils.getInt(tDay, 0);
        result = tTimes + 1;
        EventDataManager.cacheUtils.putInt(tDay, result);
        return result;
    }

    /**
     * 所有事件触发次数
     */
    public static int eventTotalCount(String event) {
        // Starts at 1 so that a first-ever call, or one that finds no stored count, returns 1.
        int ttotal = 1;
        String eventTotal = event + "eventTotalCount";
        // A value of -1 from the cache is taken here as "no count stored yet". Any other value is
        // the previous total, so a stored 4 becomes 5, is written back and is returned.
        int ex = EventDataManager.cacheUtils.getInt(eventTotal);
        if (ex != -1) {
            ttotal = ex + 1;
            EventDataManager.cacheUtils.putInt(eventTotal, ttotal);
        } else {
            EventDataManager.cacheUtils.putInt(eventTotal, 1);
        }

        return ttotal;
    }

    /**
     * 玩家当前关卡进度
     *
     * @param maps
     * @return
     */
    public static String currentLevel(Map<String, String> maps) {
        // Both fields are needed to update progress. Without them the cached progress string is
        // returned as is, or "0" when nothing is cached.
        if (maps.containsKey("model") && maps.containsKey("level_id")) {
            String mModel = maps.get("model");
            // A non-numeric level_id makes parseInt throw NumberFormatException to the caller
            // before anything is stored.
            int mLevelId = Integer.parseInt(maps.get("level_id"));
            levelModelData = getModelLevelData(mModel, mLevelId);
        } else {
            // Reads the string that getModelLevelData last persisted, so progress survives even
            // when this event carries no level fields.
            if (EventDataManager.cacheUtils.getString("StringBuffer_CurrentLevel") == null) {
                LogUtils.d("EventDataUtils => currentLevel model or level_id is null! return -> 0");
                return "0";
            } else {
                levelModelData = EventDataManager.cacheUtils.getString("StringBuffer_CurrentLevel");
                LogUtils.d("EventDataUtils => currentLevel model or level_id is null!");
            }
        }
        return levelModelData;
    }

    /**
     * @param mModel   当前游戏名称
     * @param maxLevel 对应的最高等级
     * @return 所有游戏名称最高等级列表
     */
    private static String getModelLevelData(String mModel, int maxLevel) {
        // A model not yet in modelMap counts as level 0, so any positive level_id is recorded for
        // it.
        int level = 0;
        if (modelMap.containsKey(mModel)) {
            level = Integer.parseInt(modelMap.get(mModel));
        }
        // Keeps only the maximum per model. With modelMap {A:5}, a call with (A,3) leaves 5 and a
        // call with (A,7) stores 7. Either way the whole map is re-serialized, e.g. "A:7".
        if (maxLevel > level) {
            modelMap.put(mModel, String.valueOf(maxLevel));
        }

        // getData skips entries whose value is 0 or below, so a model recorded at level 0 does not
        // appear in the string.
        String mData = getData(modelMap);
        // Persisting the full map string here is what loadModelLevel parses back on the next
        // start.
        EventDataManager.cacheUtils.put("StringBuffer_CurrentLevel", mData);
        return mData;
    }


    /**
     * Rebuilds modelMap from the cached "model:level;model:level" string. It clears the map first,
     * so it replaces rather than merges. If it has not run, getModelLevelData serializes only
     * models seen in this process and overwrites the cached string with them.
     */
    public static void loadModelLevel(){
        LogUtils.d("EventDataUtils => init and loadModelLevel.");
        modelMap.clear();
        String modelLevelAll = EventDataManager.cacheUtils.getString("StringBuffer_CurrentLevel");
        if (modelLevelAll == null) {
            LogUtils.d("EventDataUtils => return loadModelLevel() because modelLevelAll is null !");
            return;
        }
        // Splits on ';' and then on ':'. A piece without exactly one colon, such as an empty piece
        // or "a:b:c", is skipped rather than stored.
        String[] split = modelLevelAll.split(";");
        for (String k : split) {
            String[] pair = k.split(":");
            if (pair.length == 2){
                modelMap.put(pair[0], pair[1]);
            }
        }
    }

    /**
     * 特定关卡下某一事件达成的次数
     * @param map
     * @return
     */
    public static int leveEventCount(String event, Map<String, String> map) {
        // Returns 0 without touching the cache when model or level_id is missing. Otherwise it
        // returns the all-time count for this event at this level, including this call.
        int levelCount = 0;
        if (map.containsKey("model") && map.containsKey("level_id")) {
            // The key is the plain concatenation with no separator, e.g. event "win", model "a",
            // level "12" gives "wina12". Different field values that join to the same text share
            // one counter.
            String currdEventMap = event + map.get("model") + map.get("level_id");
            // Only a stored positive count is carried over, so a missing or non-positive value
            // restarts the count, and this call returns 1.
            if (EventDataManager.cacheUtils.getInt(currdEventMap) > 0) {
                levelCount = EventDataManager.cacheUtils.getInt(currdEventMap);
            }
            EventDataManager.cacheUtils.putInt(currdEventMap, levelCount + 1);
            levelCount += 1;
        } else {
            LogUtils.d("EventDataUtils" + event + " => leveEventCount is 0 because model or level_id is null !");
        }
        return levelCount;
    }


    /**
     * 特定关卡下某一事件当天达成的次数
     *
     * @param map
     * @return
     */
    public static int leveDayEventCount(String event, Map<String, String> map) {
        // Works like leveEventCount, but the count restarts at 1 on the first call of each new
        // day. The key gets a suffix so it stays apart from the all-time counter of the same event
        // and level.
        int levelCount = 0;
        if (map.containsKey("model") && map.containsKey("level_id")) {
            String currdEventMap = event + map.get("model") + map.get("level_id")+ "leveDayEventCount";
            // Each (event, model, level) keeps its own day marker.
            String dayKey = currdEventMap + "_day";
            int day = EventDataManager.cacheUtils.getInt(dayKey, -1);
            Calendar today = Calendar.getInstance();
            // Encodes the day as year*1000 plus day-of-year. Day-of-year never exceeds 366, so
            // each calendar day gets a distinct number, e.g. day 45 of year Y becomes Y*1000+45.
            int currDay = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
            // A missing marker (-1) or any other day resets the count to 1 and stores today's
            // marker. Only calls made on the same day reach the increment branch.
            if (day == -1 || day != currDay){
                levelCount = 1;
                EventDataManager.cacheUtils.putInt(currdEventMap, levelCount);
                EventDataManager.cacheUtils.putInt(dayKey, currDay);
            }else {
                // Same-day path: the stored count plus one is written back and returned, e.g. a
                // third call today returns 3.
                if (EventDataManager.cacheUtils.getInt(currdEventMap) > 0) {
                    levelCount = EventDataManager.cacheUtils.getInt(currdEventMap);
                }
                EventDataManager.cacheUtils.putInt(currdEventMap, levelCount + 1);
                levelCount += 1;
            }
        } else {
            LogUtils.d("EventDataUtils" + event + " => leveDayEventCount is 0 because model or level_id is null !");
        }
        return levelCount;
    }



    /**
     * 关于当前总货币的处理
     *
     * @param map
     * @return
     */
    public static int resGetTotalCurrency(Map<String, String> map) {
        // The three fields must all be present. The total changes only when res_type is "currency"
        // and res_handle is "get" or "use". Every path that does not return early returns the
        // persisted total.
        if (map.containsKey("res_type") && map.containsKey("res_handle") && map.containsKey("currency")) {
            String resType = "res_type";
            String resHandle = "res_handle";
            String mTotalCurrency = "resGetTotalCurrency_Currency";
            if (map.get(resType).equals("currency")) {
                if (map.get(resHandle).equals("get")) {
                    // "get" adds the parsed amount to the stored total through putData, which also
                    // records the new total in resMap. A non-numeric amount throws
                    // NumberFormatException.
                    putData(mTotalCurrency, Integer.parseInt(map.get("currency")), resMap);
                } else if (map.get(resHandle).equals("use")) {
                    int mTotalCurrencyNew = EventDataManager.cacheUtils.getInt(mTotalCurrency, 0);
                    int currencyUse = Integer.parseInt(map.get("currency"));
                    // With nothing stored, a "use" returns 0 at once and leaves the total
                    // untouched, whatever the amount.
                    if (mTotalCurrencyNew == 0) {
                        LogUtils.d("EventDataUtils => resGetTotalCurrency() You haven't got any currency and can't consume them, so the result is return 0!");
                        return 0;
                    }
                    // A use is applied only when the stock covers it. With a total of 50, using 20
                    // stores and returns 30, while using 80 leaves 50 and returns 50.
                    if (mTotalCurrencyNew >= currencyUse) {
                        int mCount = -currencyUse;
                        putData(mTotalCurrency, mCount, resMap);
                    } else {
                        LogUtils.d("EventDataUtils => resGetTotalCurrency() TotalCurrency <  currency ,So it can't be consumed !");
                    }
                }
                // Also reached when res_handle is neither "get" nor "use"; the total is then
                // returned unchanged.
                return EventDataManager.cacheUtils.getInt(mTotalCurrency, 0);
            } else {
                LogUtils.d("EventDataUtils => resGetTotalCurrency() res_type is not currency !");
                return EventDataManager.cacheUtils.getInt(mTotalCurrency, 0);
            }
        } else {
            // With fields missing, it returns the persisted total, else 0.
            LogUtils.d("EventDataUtils => resGetTotalCurrency() res_type 、 res_handle 、currency  is null!");
            return EventDataManager.cacheUtils.getInt("resGetTotalCurrency_Currency", 0);
        }
    }

    /**
     * 关于当前总金币的处理
     *
     * @param map
     * @return
     */
    public static int resGetTotalCoins(Map<String, String> map) {
        // Same flow as resGetTotalCurrency, applied to coins. The amount is read from the "coins"
        // field, and res_type must itself equal "coins".
        if (map.containsKey("res_type") && map.containsKey("res_handle") && map.containsKey("coins")) {
            String coins = "coins";
            String resType = "res_type";
            String resHandle = "res_handle";
            String mTotalCoins = "resGetTotalCoins_coins";
            if (map.get(resType).equals(coins)) {
                if (map.get(resHandle).equals("get")) {
                    putData(mTotalCoins, Integer.parseInt(map.get(coins)), resMap);
                } else if (map.get(resHandle).equals("use")) {
                    int mTotalCoinsNew = EventDataManager.cacheUtils.getInt(mTotalCoins, 0);
                    int coinsUse = Integer.parseInt(map.get(coins));
                    // A stored total of 0 rejects any use with a result of 0 and changes nothing.
                    if (mTotalCoinsNew == 0) {
                        LogUtils.d("EventDataUtils => resGetTotalCoins() You haven't got any gold coins and can't consume them, so the result is return 0!");
                        return 0;
                    }
                    // The amount is parsed twice, once for this comparison and once for the
                    // negative delta. Both parse the same string, so they agree.
                    if (mTotalCoinsNew >= coinsUse) {
                        int mCount = -Integer.parseInt(map.get(coins));
                        putData(mTotalCoins, mCount, resMap);
                    } else {
                        LogUtils.d("EventDataUtils => resGetTotalCoins() TotalCoins <  coins ,So it can't be consumed !");
                    }
                }
                // Holds the stored total after any change made above, or the unchanged total when
                // the handle matched neither branch.
                return EventDataManager.cacheUtils.getInt(mTotalCoins, 0);
            } else {
                LogUtils.d("EventDataUtils => resGetTotalCoins() res_type is not coins !");
                return EventDataManager.cacheUtils.getInt(mTotalCoins, 0);
            }
        } else {
            LogUtils.d("EventDataUtils => resGetTotalCoins() res_type 、 res_handle 、coins  is null!");
            // The key literal here is the same one used inside the branch, so callers without
            // resource fields still read the running coin total.
            return EventDataManager.cacheUtils.getInt("resGetTotalCoins_coins", 0);
        }
    }

    /**
     * 关于当前钻石的处理
     *
     * @param map
     * @return
     */
    public static int resGetTotalDiamond(Map<String, String> map) {
        // Same flow as resGetTotalCoins, with "diamond" as both the required res_type and the
        // amount field.
        if (map.containsKey("res_type") && map.containsKey("res_handle") && map.containsKey("diamond")) {
            String diamond = "diamond";
            String resType = "res_type";
            String resHandle = "res_handle";
            String mTotalDiamond = "resGetTotalDiamond_diamond";
            if (map.get(resType).equals(diamond)) {
                if (map.get(resHandle).equals("get")) {
                    putData(mTotalDiamond, Integer.parseInt(map.get(diamond)), resMap);
                } else if (map.get(resHandle).equals("use")) {
                    int mTotalDiamondNew = EventDataManager.cacheUtils.getInt(mTotalDiamond, 0);
                    int diamondUse = Integer.parseInt(map.get(diamond));
                    // With no stored diamonds, a use returns 0 and stores nothing.
                    if (mTotalDiamondNew == 0) {
                        LogUtils.d("EventDataUtils => resGetTotalDiamond() You haven't got any gold diamond and can't consume them, so the result is return 0!");
                        return 0;
                    }
                    // The subtraction runs only when the stored total is at least the requested
                    // amount. Otherwise the total is left as it was and is returned.
                    if (mTotalDiamondNew >= diamondUse) {
                        int mCount = -Integer.parseInt(map.get(diamond));
                        putData(mTotalDiamond, mCount, resMap);
                    } else {
                        LogUtils.d("EventDataUtils => resGetTotalDiamond() mTotalDiamond <  diamond ,So it can't be consumed !");
                    }
                }
                return EventDataManager.cacheUtils.getInt(mTotalDiamond, 0);
            } else {
                LogUtils.d("EventDataUtils => resGetTotalDiamond() res_type is not diamond !");
                return EventDataManager.cacheUtils.getInt(mTotalDiamond, 0);
            }
        } else {
            LogUtils.d("EventDataUtils => resGetTotalDiamond() res_type 、 res_handle 、diamond  is null!");
            // Falls back to the persisted diamond total, or 0 when none is stored.
            return EventDataManager.cacheUtils.getInt("resGetTotalDiamond_diamond", 0);
        }
    }


    /**
     * 关于当前经验的处理
     *
     * @param map
     * @return
     */
    public static int resGetTotalExperience(Map<String, String> map) {
        // Same flow as the other resource totals, with "experience" as both the required res_type
        // and the amount field.
        if (map.containsKey("res_type") && map.containsKey("res_handle") && map.containsKey("experience")) {
            String experience = "experience";
            String resType = "res_type";
            String resHandle = "res_handle";
            String mTotalExperience = "resGetTotalExperience_experience";
            if (map.get(resType).equals(experience)) {
                if (map.get(resHandle).equals("get")) {
                    putData(mTotalExperience, Integer.parseInt(map.get(experience)), resMap);
                } else if (map.get(resHandle).equals("use")) {
                    int mTotalExperienceNew = EventDataManager.cacheUtils.getInt(mTotalExperience, 0);
                    int experienceUse = Integer.parseInt(map.get(experience));
                    // With no stored experience, a use returns 0 and stores nothing.
                    if (mTotalExperienceNew == 0) {
                        LogUtils.d("EventDataUtils => resGetTotalExperience() You haven't got any gold experience and can't consume them, so the result is return 0!");
                        return 0;
                    }
                    // Experience is reduced only when the stored amount covers the requested use.
                    // Otherwise the stored value is returned unchanged.
                    if (mTotalExperienceNew >= experienceUse) {
                        int mCount = -Integer.parseInt(map.get(experience));
                        putData(mTotalExperience, mCount, resMap);
                    } else {
                        LogUtils.d("EventDataUtils => resGetTotalExperience() mTotalExperience <  experience ,So it can't be consumed !");
                    }
                }
                return EventDataManager.cacheUtils.getInt(mTotalExperience, 0);
            } else {
                LogUtils.d("EventDataUtils => resGetTotalExperience() res_type is not experience !");
                return EventDataManager.cacheUtils.getInt(mTotalExperience, 0);
            }
        } else {
            LogUtils.d("EventDataUtils => resGetTotalExperience() res_type 、 res_handle 、experience  is null!");
            // Without the required fields, the persisted experience total is returned, or 0.
            return EventDataManager.cacheUtils.getInt("resGetTotalExperience_experience", 0);
        }
    }

    /**
     * 当前道具
     *
     * @param map
     * @return
     */
    public static String resGetTotalPropNow(Map<String, String> map) {
        // Needs all four fields. Counts are kept per prop_id by PropCountHelper, and the returned
        // string is that helper's map serialized by getData.
        if (map.containsKey("res_type") && map.containsKey("res_handle")
                && map.containsKey("res_prop_num") && map.containsKey("prop_id")) {
            String propType = map.get("res_type");

            // When res_type is not "prop", the method returns null. Callers get null here but "0"
            // or the cached string when fields are missing.
            if (propType.equals("prop")) {

                String propId = map.get("prop_id");
                int propNum = Integer.parseInt(map.get("res_prop_num"));
                String propHandle = map.get("res_handle");

                if (propHandle.equals("get")) {
                    // "get" passes the positive amount as a delta for this prop id.
                    PropCountHelper.updatePropCount(propId, propNum);
                } else if (propHandle.equals("use")) {
                    int getCountById = PropCountHelper.getCountById(propId);
                    // No stock for this id means the use is rejected, isConsumption is cleared and
                    // "0" is returned without serializing the map.
                    if (getCountById <= 0) {
                        LogUtils.d("EventDataUtils => resGetTotalPropNow() You have not obtained the item and cannot consume it, so the item result return 0!");
                        isConsumption = false;
                        return "0";
                    }
                    if (getCountById >= propNum) {
                        isConsumption = true;
                        // The amount is negated so that the same update call subtracts. With a
                        // stock of 5 and a use of 2, the call receives -2.
                        propNum = -propNum;
                        PropCountHelper.updatePropCount(propId, propNum);
                    } else {
                        LogUtils.d("EventDataUtils => resGetTotalPropNow() prop_idNum <  res_prop_num ,So it can't be consumed !");
                        isConsumption = false;
                    }
                }
                HashMap<String, String> resTotalPropNowMap = PropCountHelper.getResTotalPropNowMap();
                // getData drops props whose count is 0 or below, so a prop used up to 0 vanishes
                // from the returned and cached string.
                String mData = getData(resTotalPropNowMap);
                EventDataManager.cacheUtils.put("resGetTotalPropNow", mData);
                return mData;
            }
            return null;
        } else {
            LogUtils.d("EventDataUtils => return resGetTotalPropNow() res_type、res_handle、res_prop_num、prop_id is null!");
            // Falls back to the last serialized prop string, or "0" when nothing has been cached.
            String string = EventDataManager.cacheUtils.getString("resGetTotalPropNow");
            if (string != null) {
                return string;
            }
            return "0";
        }
    }

    /**
     * Adds count to the stored integer for key, treating a missing value as 0. It writes the sum
     * to both the given map and the cache. Example: a stored 10 with count -4 gives "6" in the map
     * and 6 in the cache.
     */
    public static void putData(String key, int count, Map<String, String> map) {
        int ex = 0;
        ex = EventDataManager.cacheUtils.getInt(key, 0);
        int result = ex + count;
        map.put(key, String.valueOf(result));
        EventDataManager.cacheUtils.putInt(key, result);
    }

    /**
     * Floating-point counterpart of putData, with the total kept as a string. A missing or empty
     * stored value starts from 0.0, so count 2 gives "2.0". A stored "1.5" with count 2 gives
     * "3.5". A stored string that is not a number makes Double.valueOf throw.
     */
    public static void putDataDouble(String key, double count, Map<String, String> map) {
        String ex = EventDataManager.cacheUtils.getString(key);
        if (ex == null || TextUtils.isEmpty(ex)) {
            double tCount = 0.0;
            tCount += count;
            String result = String.valueOf(tCount);
            map.put(key, result);
            EventDataManager.cacheUtils.put(key, result);
        } else {
            double exF = Double.valueOf(ex);
            exF += count;
            String result = String.valueOf(exF);
            map.put(key, result);
            EventDataManager.cacheUtils.put(key, result);
        }
    }

    /**
     * Serializes a map as "key:value;key:value" with the trailing ';' removed. A null or empty map
     * gives "". Entry order follows HashMap iteration and is not sorted.
     */
    public static String getData(HashMap<String, String> maps) {
        StringBuffer mData = new StringBuffer();
        if (maps == null || maps.isEmpty()) {
            LogUtils.d("EventDataUtils => getData maps is null !");
        } else {
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                String mKey = entry.getKey();
                String mValue = entry.getValue();
                try {
                    //过滤小于零的数据用
                    float aFloat = Float.valueOf(mValue);
                    // Numeric values of 0 or below are skipped. A value that is not a number is
                    // logged by the catch and still appended. Example: {a:"3", b:"0", c:"x"} gives
                    // "a:3;c:x" in some order.
                    if (aFloat <= 0) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.e(e.getMessage());
                }

                mData.append(mKey).append(":").append(mValue).append(";");
            }
            if (mData.length() > 0) {
                // Removes only the final separator. When every entry was skipped the buffer is
                // empty and "" is returned.
                mData.deleteCharAt(mData.length() - 1);
            }
        }
        return mData.toString();
    }



    /**
     * 上报事件前的格式校验
     *
     * @param map
     */
    public static boolean check(String eventValue, Map<String, String> map) {
        // The result reads as "a required field is missing": true only when some listed field is
        // absent from map. It returns false for a null or empty list, for a list with no names,
        // and when every name is present.
        if (eventValue == null || eventValue.equals("")) {
            LogUtils.d(TAG + " check=> The transferred field is not in the SDK list. Do not check ! -> false");
            return false;
        }
        List<String> eventValueList = new ArrayList<>();
        // Empty pieces are dropped, so the trailing comma that checkField always appends, and
        // doubled commas, add no empty field name.
        String[] split = eventValue.split(",");
        for (String ch : split) {
            if (!TextUtils.isEmpty(ch))
                eventValueList.add(ch);
        }
        //当没有参数需要校验的时候 直接返回
        if (eventValueList.size() == 0) {
            LogUtils.d(TAG + " check=> The eventValueList size is 0 ! -> false");
            return false;
        }
        for (String str : eventValueList) {
            // Stops at the first missing name. With "model,level_id," and a map lacking level_id,
            // it logs that name and returns true.
            if (!map.containsKey(str)) {
                LogUtils.e("Please pass in the required field : " + str);
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens a JSON object or array into a String map. Array elements are keyed by index ("0",
     * "1", ...). A nested object or array becomes the toString of its own flattened map, e.g.
     * {"a":{"b":1}} yields a -> "{b=1}".
     */
    public static Map<String, String> jsonToMap(String jsonString) {

        // An empty or all-blank string makes charAt(0) throw StringIndexOutOfBoundsException,
        // which the JSONException catch does not handle. A null string throws
        // NullPointerException.
        String start = jsonString.trim();

        Map<String, String> jsonMap = new HashMap<String, String>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            if (start.charAt(0) == '[') {
                jsonArray = new JSONArray(start);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object o = jsonArray.get(i);
                    if (o instanceof JSONArray || o instanceof JSONObject) {
                        jsonMap.put("" + i, String.valueOf(jsonToMap(o.toString().trim())));
                    } else {
                        jsonMap.put("" + i, jsonArray.getString(i));
                    }

                }

            } else if (start.charAt(0) == '{') {
                jsonObject = new JSONObject(start);
                Iterator jsonIterator = jsonObject.keys();

                while (jsonIterator.hasNext()) {
                    String key = (String) jsonIterator.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        jsonMap.put(key, String.valueOf(jsonToMap(value.toString().trim())));
                    } else {
                        jsonMap.put(key, value.toString().trim());
                    }
                }
            }else {
                LogUtils.d("EventDataUtils" + "json2Map: 字符串格式错误");
            }

        } catch (JSONException e) {

            LogUtils.e("EventDataUtils" + "json2Map: 字符串格式错误: " + e);

            // Malformed JSON returns null, so callers must tell null (parse error) apart from an
            // empty map (unsupported text).
            jsonMap = null;
        }
        return jsonMap;
    }

    /**
     * 获取rate
     */
    public static void getRequestRate() {
        String url = "https://rate.sdkservice.example/rate.info";
        // The request is asynchronous: the method returns at once, and the cache and reqRateTime
        // change later, only if the response parses.
        HttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.d("EventDataUtils get requestRate is onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                LogUtils.d("EventDataUtils get requestRate is onSuccess!! ");
                try {
                    StringBuffer rates = new StringBuffer();
                    String result = new String(response.responseContent, "utf-8");
                    // Each body line is read as "key:value" and rebuilt as "key:value;". Text
                    // after a second colon is dropped, e.g. "a:b:c" becomes "a:b;". Unlike
                    // getData, the trailing ';' is kept.
                    String[] split = result.split("\n");
                    for (String str : split) {
                        String[] split2 = str.split(":");
                        // A line without a colon, including an empty trailing line, throws
                        // ArrayIndexOutOfBoundsException. The catch then discards the whole
                        // response, so REQUEST_RATE and reqRateTime keep their previous values.
                        rates.append(split2[0]).append(":").append(split2[1]).append(";");
                    }
                    EventDataManager.cacheUtils.put("REQUEST_RATE", rates.toString());
                    // Set only after the cache write, so a nonzero reqRateTime means a parsed
                    // table was stored.
                    reqRateTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("EventDataUtils getRequestRate is Exception error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Collects the required field names for one event into a comma-terminated list and returns
     * check's verdict: true when a required field is absent from map. Names repeated by several
     * sources are simply checked more than once.
     */
    public static boolean checkField(Map<String, String> map) {
        String check_defaule = ",";
        String check = "";

        String str = "";
        //predefined
        //level、shop、ads、function type

        if (!TextUtils.isEmpty(map.get("eventTag"))) {
            String event = map.get("eventTag");
            // eventTag may join several tags with '+'. Each tag appends its field list, e.g.
            // "levelenter+coins_get" adds "model,level_id,level_target," and then
            // "res_type,res_handle,res_source,res_count,coins,".
            String[] s = event.split("\\+");
            for (String tag : s) {
                if (tag.equals("levelenter")) {
                    str = "model,level_id,level_target";
                } else if (tag.equals("levelpause")) {
                    str = "model,level_id,level_target,level_done";
                } else if (tag.equals("levelresult")) {
                    str = "model,level_id,level_result,level_target,level_done";
                } else if (tag.equals("levelpauseresult")) {
                    str = "model,level_id,level_pause,level_target,level_done";
                }

                else if (tag.equals("coins_get") || tag.equals("coins_use")) {
                    str = "res_type,res_handle,res_source,res_count,coins";
                } else if (tag.equals("diamond_get") || tag.equals("diamond_use")) {
                    str = "res_type,res_handle,res_source,res_count,diamond";
                } else if (tag.equals("prop_get") || tag.equals("prop_use")) {
                    str = "res_type,res_handle,res_source,res_count,prop_id,res_prop_num";
                } else if (tag.equals("experience_get")) {
                    str = "res_type,res_handle,res_source,res_count,experience";
                } else if (tag.equals("shop_purchase")) {
                    str = "purchase_id,purchase_handle,purchase_price,purchase_currency";
                } else if (tag.equals("shop_purchase_success")) {
                    str = "purchase_id,purchase_handle,purchase_price,purchase_currency,purchase_token,purchase_order_id";
                }

                else if (tag.equals("recept_ad") || tag.equals("complete_ad")) {
                    str = "ads_type,ads_platform,ads_id,ads_status";
                } else if (tag.equals("reject_ad")) {
                    str = "ads_status";
                }

                else if (tag.equals("rate")) {
                    str = "function_type,function_status";
                } else if (tag.equals("share") || tag.equals("follow")) {
                    str = "function_type,function_handle,function_status";
                }
                check += str + check_defaule;
            }
        }

        if (map.containsKey("event_page")) {
            String pageEventValue = map.get("event_page");
            // The page the event happened on adds its own requirements. "model" and "tutor" need
            // only model, level outcome pages need the level progress fields, and "ad" needs the
            // ad fields.
            if (pageEventValue.equals("model") || pageEventValue.equals("tutor")) {
                String event = "model";
                check += event + check_defaule;
            } else if (pageEventValue.equals("level_success") || pageEventValue.equals("level_failed")
                    || pageEventValue.equals("level_revive") ||pageEventValue.equals("level_pause")) {
                String event = "model,level_id,level_target,level_done";
                check += event + check_defaule;
            } else if (pageEventValue.equals("level_start") || pageEventValue.equals("level")) {
                String event = "model,level_id,level_target";
                check += event + check_defaule;
            } else if (pageEventValue.equals("ad")) {
                String event = "ads_type,ads_platform,ads_id,ads_status";
                check += event + check_defaule;
            }
        }

        if (map.containsKey("event_gotopage")) {
            // The destination page uses the same table as event_page, so an event that names both
            // pages gets both lists appended.
            String pageEventValue = map.get("event_gotopage");
            if (pageEventValue.equals("model") || pageEventValue.equals("tutor")) {
                String event = "model";
                check += event + check_defaule;
            } else if (pageEventValue.equals("level_success") || pageEventValue.equals("level_failed")
                    || pageEventValue.equals("level_revive")  ||pageEventValue.equals("level_pause")) {
                String event = "model,level_id,level_target,level_done";
                check += event + check_defaule;
            } else if (pageEventValue.equals("level_start") || pageEventValue.equals("level")) {
                String event = "model,level_id,level_target";
                check += event + check_defaule;
            } else if (pageEventValue.equals("ad")) {
                String event = "ads_type,ads_platform,ads_id,ads_status";
                check += event + check_defaule;
            }
        }

        if (map.containsKey("custom_check")) {
            String customCheck = map.get("custom_check");
            // custom_check lets the caller name extra required fields as a comma list. Empty
            // pieces from it are dropped later in check.
            if (customCheck != null && !TextUtils.isEmpty(customCheck)) {
                String[] split = customCheck.split(",");
                for (String s : split) {
                    check += s + check_defaule;
                }
            }
        }
        // When no source added anything, check receives "" and returns false, so the event passes.
        return EventDataUtils.check(check, map);
    }

    /**
     * 获取TimeZone的Id和时间
     *
     * @param timeCallBack
     */
    public static void getTime(DataTimeCallBack timeCallBack) {
        // The default zone ID, such as "Europe/Berlin", is sent as the tz query value. The server
        // reply then arrives asynchronously through timeCallBack.
        TimeZone timeZone = TimeZone.getDefault();
        LogUtils.d("EventDataUtils_TimeZone: " + timeZone.getDisplayName(false, TimeZone.SHORT) + " Timezon id: " + timeZone.getID());
        String url = "http://aos.sdkservice.example/getTime?tz=" + timeZone.getID();
        HttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.d("EventDataUtils getTime is get onFailure!");
                if (timeCallBack != null)
                    timeCallBack.onFail(400, e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                String currTime = "";
                LogUtils.d("EventDataUtils getTime is get onResponse onSuccess!");
                try {
                    String result = new String(response.responseContent, "utf-8");
                    if (!TextUtils.isEmpty(result)) {
                        // Every run of non-digit characters is removed, so a reply like "12:34:56"
                        // reaches onSuccess as "123456". A reply that holds no digits yields ""
                        // and still calls onSuccess.
                        currTime = result.replaceAll("[^\\d]+", "");//保留数字
                        LogUtils.d("EventDataUtils TimeZone return time: " + currTime);
                        // The callback fires on success or fail. Codes used are 400 for a network
                        // failure, 401 for an empty body and 402 for a decode error.
                        if (timeCallBack != null)
                            timeCallBack.onSuccess(currTime);
                    }else {
                        if (timeCallBack != null)
                            timeCallBack.onFail(401,"getTime cfg data is empty!!!");
                    }
                } catch (Exception e) {
                    if (timeCallBack != null)
                        timeCallBack.onFail(402,e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 将时间转换为时间戳
     */
    public static long dateToStamp(String time) {
        long ts = 0;
        try {
            // Expects 14 digits: year, month, day, hour, minute and second. They are read in the
            // device's default time zone and turned into epoch milliseconds. A new formatter per
            // call avoids sharing SimpleDateFormat across threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = simpleDateFormat.parse(time);
            ts = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG + " dateToStamp is error: " + e.getMessage());
        }
        return ts;
    }

}
