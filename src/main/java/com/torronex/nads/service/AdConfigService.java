/*
 * Holds the app's ad configuration in one shared instance and answers questions about it.
 * loadRemoteData fetches the config document over HTTP, decodes it and checks it. A valid response
 * is cached under LAST_AD_CONFIG_DATA, and control then passes to AdManager.initDataConfig.
 * loadLocalConfig parses that cached string. processAdopt must run before applyAdCtrl because
 * applyAdCtrl's channel boost reorders the per-type network lists that processAdopt builds. Query
 * methods such as canShowAd, isShowAd, hasVideoOrTask, getAdDelay and replaceAd read these shared
 * mutable fields, and each weighted draw uses a new Random.
 */
package com.torronex.nads.service;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenratra.analytics.platform.AdjustPla;
import com.zenratra.analytics.platform.PlatformManager;
import com.zenratra.core.plugin.AppManager;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.Condition;
import com.zenratra.core.utils.ConditionUtils;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.DeviceUtils;
import com.zenratra.utils.LocalUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;
import com.torronex.adboost.model.AdConfig;
import com.torronex.ads.common.Constant;
import com.torronex.ads.model.AdBase;
import com.torronex.ads.model.ConditionDelay;
import com.torronex.nads.AdManager;
import com.torronex.nads.AdPlatform;
import com.torronex.nads.ad.chartboost.ChartBoostSdk;
import com.torronex.nads.model.AdCondition;
import com.torronex.nads.model.AdDelay;
import com.torronex.nads.model.AdMaxImpressions;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.model.FrequencyCondition;
import com.torronex.nads.model.Priority;
import com.torronex.nads.util.AdImpressionsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to parse json config file transform into preferences
 */
public class AdConfigService {
    public static int ad_timeout = 3600;
    /**
     * Time of the last accepted remote fetch, in seconds since the epoch. Its value of 0 at start
     * makes the first checkUpdateData call fetch at once.
     */
    public static long lastUpdataTime = 0L;
    /**
     * Refresh interval in hours. checkUpdateData multiplies it by 3600 to compare against seconds.
     */
    public static int ngads_update_freq = 6;   // 广告更新频率 (h)
    /**
     * Video:task weight string such as "70:30", taken from adtype_ctrl.video_task. When it is null
     * or empty, pickVideoTaskType and isTaskWeightEnabled both use "100:0" instead.
     */
    public static String videoTaskWeight;
    /**
     * Holds one entry per ad type listed in each ad_weight rule. applyAdCtrl replaces this list
     * rather than clearing it, and it becomes null when ad_weight is missing or empty, which is
     * why the readers check for null.
     */
    public ArrayList<AdCondition> weightDatas = new ArrayList<>(4); // ad_网络权重设置规则配置
    public HashMap<String, Long> adLastShowTimeMap = new HashMap<>(4);
    /**
     * Maps the hashCode of each adopt key (an ad type) to that type's networks. Each list is kept
     * in descending order of current_priority*10000+score.
     */
    public SparseArray<ArrayList<AdsData>> allAdDatas = new SparseArray<>(5); // 所有的广告网络配置
    /**
     * Maps each type's hash to its max_filled value, read with a default of 1 and raised to 1 when
     * lower.
     */
    public SparseIntArray adMaxFillMap = new SparseIntArray(4); // 广告位最大填充
    // ad_frequency，ad_gap
    public ArrayList<FrequencyCondition> frequencyConditionList = new ArrayList<>(3); // 广告填充频率配置
    /**
     * Rules from adctrl.close_mutex. Like the other close_* lists below, each holds a condition
     * expression and a comma-separated value.
     */
    public ArrayList<AdCondition> adMutexConditionList = new ArrayList<>(1); // ad mutex
    public ArrayList<AdCondition> adInitConditionList = new ArrayList<>(1); //广告关闭配置
    public ArrayList<AdCondition> adLoadConditionList = new ArrayList<>(1);
    public ArrayList<AdCondition> adShowConditionList = new ArrayList<>(1);
    public ArrayList<AdCondition> userFromConditonList = new ArrayList<>(1);
    /**
     * Network names from every close_init rule, flattened, evaluated with a null app when
     * applyAdCtrl runs.
     */
    public ArrayList<String> adInitValueList = new ArrayList<>(1);
    /**
     * Flattened close_load values. Only loadAdLoadData refreshes this list, for one app at a time.
     */
    public ArrayList<String> adLoadValueList = new ArrayList<>(1);
    public SparseIntArray showStartMap = new SparseIntArray(1); //startpos 开始位置
    public SparseIntArray showFrequencyMap = new SparseIntArray(3); //广告显示频率
    /**
     * Set to true once a loadRemoteData request has finished, whether it succeeded or failed.
     */
    public boolean isInitData = false;
    /**
     * Position parsed from the number after the colon in delay_ctrl.startpos. isBefore records
     * whether that string contains "before".
     */
    public int startpos;
    public boolean isBefore;
    /**
     * App-level ids split out of placement ids by registerAdIdMapping. Each is overwritten by the
     * last matching network parsed.
     */
    public String inmboiAppCountId = "";
    public String vungleAppId = "";
    public String ironsourceAppKey = "";
    public String unityGameId = "";
    public String touTiaoAppId = "";
    /**
     * Maps a hash of network name + placement part + ad type to its AdsData. For unityads the ad
     * type is not part of the key.
     */
    public SparseArray<AdsData> adDatas_AdIds = new SparseArray<>(8);
    public static int banner_style = 0;

    //Bidding请求最大间隔时间
    public static int bidding_request_min_time = 60 * 60 * 0;
    /**
     * Bidding request interval bounds in seconds, from 0 to 86400 by default. Only
     * parseBiddingTime changes them.
     */
    public static int bidding_request_max_time = 60 * 60 * 24;

    /**
     * Only ever set to 1, when the fbdding_priority_ctrl app param is "1". Nothing here resets it
     * to 0.
     */
    public static int fbddingPriorityCtrl = 0;
    private ArrayList<Condition> delayConditionList = new ArrayList<>(1);
    private ArrayList<Condition> giftConditionList = new ArrayList<>(1);
    /**
     * Holds every distinct network entry seen in adopt, across all types. processAdopt clears and
     * refills it.
     */
    private CopyOnWriteArrayList<AdsData> adPlatformList = new CopyOnWriteArrayList<>();
    /**
     * Guards loadRemoteData so only one fetch runs at a time. Both HTTP callbacks reset it.
     */
    boolean isLoading = false;

    private AdConfigService() {
    }

    /**
     * Returns the one instance. The JVM creates it the first time the holder class is used.
     */
    public static AdConfigService getInstance() {
        return SingletonHolder.instance;
    }

    public CopyOnWriteArrayList<AdsData> getAdPlatformList() {
        if (adPlatformList == null) {
            adPlatformList = new CopyOnWriteArrayList<>();
        }
        return adPlatformList;
    }

    /**
     * Recomputes adLoadValueList for the given app. If evaluating a condition throws, the list can
     * be left empty or only partly filled.
     */
    public void loadAdLoadData(String app) {
        try {
            adLoadValueList.clear();
            adLoadValueList.addAll(getAdConditionVaules(adLoadConditionList, app, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works on a snapshot copy of the list. It appends the comma-split values of every condition
     * that ConditionUtils.app accepts, in list order and keeping duplicates. For example, a
     * matching value "admob,facebook" adds two entries, while null or empty-valued conditions add
     * nothing.
     */
    public ArrayList<String> getAdConditionVaules(ArrayList<AdCondition> adconditions, String app, String adType) {
        if (adconditions == null || adconditions.isEmpty()) return new ArrayList<>();
        ArrayList<AdCondition> initList = new ArrayList<>(adconditions);
        int total = initList.size();
        ArrayList<String> valuesList = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            AdCondition condition = initList.get(i);
            if (condition == null) continue;
            if (ConditionUtils.app(condition.expression, app, adType, null)) {
                if (TextUtils.isEmpty(condition.value)) continue;
                String[] mAdnets = condition.value.split(",");
                // Debug-only tracing of which networks a from_in rule closes.
                if (DLog.isDebug() && condition.expression.startsWith("from_in")) {
                    for (String s : mAdnets) {
                        DLog.d("from_in close load: " + s + " ");
                    }
                }
                Collections.addAll(valuesList, mAdnets);
            }
        }
        return valuesList;
    }

    /**
     * Rebuilds all parsed state from the cached document. It returns false when nothing is cached
     * or when parsing throws, such as when adopt or adctrl is missing. In that case the fields may
     * already be partly updated.
     */
    public boolean loadLocalConfig() {
        try {
            String dataStr = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
            if (TextUtils.isEmpty(dataStr)) return false;
            JSONObject datas = new JSONObject(dataStr);
            processAdopt(datas.optJSONObject("adopt"));
            applyAdCtrl(datas.optJSONObject("adctrl"));
            // The stored strategy ids are sent back as query parameters on the next fetch. A
            // missing id is stored as "0".
            String id = datas.optString("id");
            if (TextUtils.isEmpty(id)) {
                AppStart.cache.putString("ADS_STRATEGY_ID", "0");
            } else {
                AppStart.cache.putString("ADS_STRATEGY_ID", id);
            }
            String extids = datas.optString("extids");
            if (TextUtils.isEmpty(extids)) {
                AppStart.cache.putString("ADS_EXT_STRATEGY_IDS", "");
            } else {
                AppStart.cache.putString("ADS_EXT_STRATEGY_IDS", extids);
            }
            // This only switches childDirected on. It is never switched off here.
            if (AppStart.cache.getBoolean("isChildDirected"))
                Constant.childDirected = true;

            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    /**
     * Boosts networks that match the install channel. The first channelMap key containing the
     * lowercased channel supplies adNets, and "admob" gains ",adnative". user_from rules whose
     * value prefix before ':' occurs in adNets are kept. For each type, the first kept rule that
     * ConditionUtils.appByAdType accepts sets how many networks to boost.
     */
    private void applyAdjustChannel() {
        if (!PlatformManager.isPlatformSdkIn("adjust")
                || com.zenratra.core.plugin.Constant.channelMap == null
                || com.zenratra.core.plugin.Constant.channelMap.size() == 0) {
            if (DLog.isDebug()) DLog.d("[Adjust channel] no adjust sdk or channelMap is null!");
            return;
        }
        String channel = AdjustPla.getChannel();
        if (DLog.isDebug()) DLog.d("Adjust channel Ad: " + channel);
        String adNets = null;
        if (!TextUtils.isEmpty(channel)) {
            Iterator<Map.Entry<String, String>> iterator = com.zenratra.core.plugin.Constant.channelMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // This is a substring test on the map key, not an equality test. The loop stops at
                // the first key that matches.
                if (entry.getKey().contains(channel.toLowerCase())) {
                    adNets = entry.getValue();
                    com.zenratra.core.plugin.Constant.from = adNets;
                    switch (adNets) {
                        case "admob":
                            adNets = adNets + ",adnative";
                            break;
                        case "facebook":
                            break;
                    }
                    break;
                }
            }
        }
        if (DLog.isDebug()) DLog.d("[Adjust channel] adNets: " + adNets);
        if (TextUtils.isEmpty(adNets)) return;
        if (allAdDatas == null || allAdDatas.size() <= 0) return;
        // 查出渠道名称的条件
        ArrayList<AdCondition> rightConditions = new ArrayList<>();
        for (AdCondition condition : userFromConditonList) {
            String[] keyValues = condition.value.split(":");
            if (keyValues == null || keyValues.length <= 0) continue;
            // This is also a substring test. A prefix such as "admob" matches adNets
            // "admob,adnative".
            if (adNets.contains(keyValues[0])) {
                rightConditions.add(condition);
                if (DLog.isDebug())
                    DLog.d("[Adjust channel] right condition: " + condition.expression + " ; value: " + condition.value);
            }
        }

        int adDataListSize = allAdDatas.size();
        for (int i = 0; i < adDataListSize; i++) {
            ArrayList<AdsData> adsDataArrayList = allAdDatas.valueAt(i);
            if (adsDataArrayList != null) {
                int total = adsDataArrayList.size();
                if (total > 0) {
                    // The list is already sorted, so element 0 carries the type's highest
                    // current_priority. That value is the amount added to each boosted network.
                    int max_priority = adsDataArrayList.get(0).current_priority;
                    String adtype = adsDataArrayList.get(0).type;
                    //对应adtype的更新数量
                    int updateNum = 0;
                    for (AdCondition rightcondition : rightConditions) {
                        if (ConditionUtils.appByAdType(rightcondition.expression, adtype)) {
                            // a matching condition without a valid count updates up to 100 ads
                            updateNum = 100;
                            String[] keys = rightcondition.value.split(":");
                            if (keys == null || keys.length <= 1) break;
                            try {
                                // A value "admob:2" gives updateNum 2. A value with no count, or a
                                // non-numeric count, keeps the fallback of 100.
                                updateNum = Integer.parseInt(keys[1]);
                            } catch (NumberFormatException e) {
                                DLog.e(e);
                            }
                            break;
                        }
                    }
                    if (DLog.isDebug())
                        DLog.d("[Adjust channel] updateNum = " + updateNum + "; max_priority = " + max_priority + "; adType: " + adtype);
                    // If no kept rule applies to this type, the continue also skips the re-sort
                    // below.
                    if (updateNum <= 0) continue;
                    int currentNum = 0;

                    for (int j = 0; j < total; j++) {
                        AdsData tempData = adsDataArrayList.get(j);
                        // Boosts networks in list order, up to updateNum of them. For example,
                        // with priorities [5,3,1] and a count of 1, only the first matching
                        // network is raised by 5, so one at 3 becomes 8 and moves to the front
                        // after sorting.
                        if (adNets.contains(tempData.name) && updateNum > currentNum) {
                            // 在这里增加最大优先级
                            tempData.current_priority += max_priority;
                            currentNum++;
                            if (DLog.isDebug())
                                DLog.d("[Adjust channel] update priority name: " + tempData.name + "; id = " + tempData.adId + "; current_priority= " + tempData.current_priority + "; currentNum = " + currentNum);
                        }
                    }
                }
                // The re-sort also reshuffles entries whose sort keys tie, including entries that
                // were not boosted.
                sortAdsByPriority(adsDataArrayList);
            }
        }

    }

    /**
     * Applies settings from the cached app config (last_app_cfg) and from app params. The settings
     * are the video/task weight, the banner style (1 only for "1", otherwise 0), the fbdding
     * priority switch and the bidding interval. Any exception is logged, and settings applied
     * before it stay in place.
     */
    public void initAdStrategyConfigs() {
        String data = AppStart.cache.getString("last_app_cfg");
        if (TextUtils.isEmpty(data)) {
            if (DLog.isDebug())
                DLog.e("location ad configs is null");
            return;
        }
        try {
            JSONObject datas = new JSONObject(data);
            JSONObject jsonObject = datas.optJSONObject("adtype_ctrl");
            // Without adtype_ctrl there is no video/task weight; the banner and bidding settings
            // below still apply.
            JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray("video_task");
            videoTaskWeight = parseVideoTaskWeight(array);
            String bannerStyle = AdConfig.getInstance().getAppParams("_zenratra_banner_style");
            if (!"".equals(bannerStyle) && bannerStyle.equals("1")) {
                banner_style = Integer.parseInt(bannerStyle);
            } else {
                banner_style = 0;
            }
            String fbddingPriority_CTRL = AdConfig.getInstance().getAppParams("fbdding_priority_ctrl");

            if ("1".equals(fbddingPriority_CTRL)) {
                fbddingPriorityCtrl = 1;
            }
            if (DLog.isDebug())
                DLog.d("[initAdStrategyConfigs] fbdding_priority_ctrl is " + fbddingPriorityCtrl);

            String fbidding_request_time = AdConfig.getInstance().getAppParams("_zenratra_fbidding_request_time");
            if (!"".equals(fbidding_request_time)) {
                parseBiddingTime(fbidding_request_time);
            }
        } catch (Exception e) {
            DLog.e(e);
        }

    }

    /**
     * Parses "min,max" in seconds. "30,1080" gives 30..1080. "10,1080" raises min to 86400, so
     * max<min sets both to 86400, and then equal values lower min to 86399. "100,100" gives
     * 99..100. One value resets only max to 86400. Non-numeric parts leave both fields unchanged,
     * since they are assigned only at the end.
     */
    private void parseBiddingTime(String data) {
        //30,1080
        int min = bidding_request_min_time;
        int max = bidding_request_max_time;
        String[] strings = data.split(",");
        if (strings == null) return;

        try {
            if (strings.length == 2) {
                min = Integer.parseInt(strings[0]);
                max = Integer.parseInt(strings[1]);
                if (min < 30) {
                    min = 60 * 60 * 24;
                }
                if (max > 60 * 60 * 24) {
                    max = 60 * 60 * 24;
                }
                if (max < min) {
                    min = 60 * 60 * 24;
                    max = 60 * 60 * 24;
                }
                if (max == min) {
                    min = min - 1;
                }
                bidding_request_min_time = min;
                bidding_request_max_time = max;
            }
            if (strings.length == 1) {
                bidding_request_max_time = 60 * 60 * 24;
            }
        } catch (Exception e) {
            DLog.e("fbidding_request_time parse error ", e);

        }
        return;
    }

    /**
     * The weighted draw returns 1 when third-party ads win. Video accepts any configured result (0
     * or 1), while other types show only when third-party ads win. With no network, or no matching
     * weight rule, the answer is false.
     */
    public boolean isShowAd(String adtype, String from) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_isShowAd_isNetworkAvailable: false_" + adtype);
            }
            return false;
        }
        int result = selectWeightedResult(adtype, from, false);
        if ("video".equals(adtype)) {
            return result >= 0;
        }
        return result == 1;
    }

    /**
     * True only when the draw, taken from the self-ad side, favors self ads.
     */
    public boolean isShowSelfAd(String adtype, String from) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_isShowSelfAd_isNetworkAvailable: false_" + adtype);
            }
            return false;
        }
        int result = selectWeightedResult(adtype, from, true);
        return result == 1;
    }

    /**
     * True whenever a weight rule matches and self ads have a positive weight, whatever the draw.
     * Unlike canShowAd, a non-numeric weight throws out of this method.
     */
    public boolean canShowSelfAd(String adtype, String from) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) return false;
        boolean result = selectWeightedResult(adtype, from, true) != -1;
        if (!result) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_canShowSelfAd_self ad is closed!");
            }
        }
        return result;
    }

    /**
     * True whenever a weight rule matches and third-party weight is positive. An exception during
     * selection counts as closed.
     */
    public boolean canShowAd(String adtype, String from) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug())
                DLog.d("has no network!");
            return false;
        }
        boolean result = false;
        try {
            result = selectWeightedResult(adtype, from, false) != -1;
        } catch (Exception e) {
            DLog.e(e);
        }
        if (!result) {
            if (DLog.isDebug())
                DLog.d("NGAds_AdConfig_AdWeight_canShowAd_ad is closed!");
        }
        return result;
    }

    /**
     * Returns -1 when closed, 1 when the requested side wins and 0 when it loses. Candidate rules
     * must pass ConditionUtils.app and have a value of either adtype or "default". The rule with
     * the highest priority is used, and on ties the first wins because the comparison is strict.
     */
    private int selectWeightedResult(String adtype, String app, boolean isSelfAd) {
        if (weightDatas == null || weightDatas.size() == 0) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_isSelf: " + isSelfAd + "_weightDatas is null! _adtype: " + adtype);
            }
            return -1;
        }
        int len = weightDatas.size();
        ArrayList<AdCondition> temp = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            AdCondition condition = weightDatas.get(i);
            if (condition != null && ConditionUtils.app(condition.expression, adtype, app, null)) {
                if (adtype.equals(condition.value) || "default".equals(condition.value)) {
                    temp.add(condition);
                }
            }
        }
        int len2 = temp.size();
        // 存在相同的优先级的情况，暂时未作判断
        int priority = -1;
        int tag = -1;
        for (int i = 0; i < len2; i++) {
            if (temp.get(i).priority > priority) {
                priority = temp.get(i).priority;
                tag = i;
            }
        }
        if (tag == -1) return -1;
        String weightStr = temp.get(tag).weight;
        if (TextUtils.isEmpty(weightStr)) {
            // An empty weight means "100:1", so third-party ads win 100 of 101 draws.
            weightStr = "100:1";
        }
        DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adtype);
        Random random = new Random();
        //100:100
        String[] weightParts = weightStr.split(":");
        if (weightParts.length == 2) {
            // A non-numeric weight part throws NumberFormatException to the caller.
            int adWeight = Integer.valueOf(weightParts[0]);
            int selfWeight = Integer.valueOf(weightParts[1]);
            if (isSelfAd && selfWeight <= 0) return -1;
            if (isSelfAd && adWeight <= 0) return 1;
            if (!isSelfAd && adWeight <= 0) return -1;
            if (!isSelfAd && selfWeight <= 0) return 1;
            // target runs from 1 to adWeight+selfWeight. With "70:30", a third-party call returns
            // 1 for targets 1..70 (70%), and a self call returns 1 for targets 71..100 (30%).
            int target = random.nextInt(adWeight + selfWeight) + 1;
            if (isSelfAd) {
                if (target > adWeight) {//自家优先
                    return 1;
                } else {
                    return 0;
                }
            } else {
                if (target > adWeight) {//三方优先
                    return 0;
                } else {
                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * Uses the same rule selection as selectWeightedResult but returns the raw [ad, self] weights,
     * with no draw and no sign checks. It returns null when no rule matches or the weight does not
     * have exactly two parts.
     */
    public int[] getAdWeightArray(String adtype, String app) {


        if (weightDatas == null || weightDatas.size() == 0) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_weightDatas is null! _adtype: " + adtype);
            }
            return null;
        }
        int len = weightDatas.size();
        ArrayList<AdCondition> temp = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            AdCondition condition = weightDatas.get(i);
            if (condition != null && ConditionUtils.app(condition.expression, adtype, app, null)) {
                if (adtype.equals(condition.value) || "default".equals(condition.value)) {
                    temp.add(condition);
                }
            }
        }
        int len2 = temp.size();
        // 存在相同的优先级的情况，暂时未作判断
        int priority = -1;
        int tag = -1;
        for (int i = 0; i < len2; i++) {
            if (temp.get(i).priority > priority) {
                priority = temp.get(i).priority;
                tag = i;
            }
        }
        if (tag == -1) return null;
        String weightStr = temp.get(tag).weight;
        if (TextUtils.isEmpty(weightStr)) {
            weightStr = "100:1";
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adtype);
        }
        //100:100
        String[] weightParts = weightStr.split(":");
        if (weightParts.length == 2) {
            int adWeight = Integer.valueOf(weightParts[0]);
            int selfWeight = Integer.valueOf(weightParts[1]);
            return new int[]{adWeight, selfWeight};
        }
        return null;
    }

    /**
     * "a:1,b:2" gives {a=1,b=2}. Each pair splits at its first colon, so "a:1:2" maps a to "1:2".
     * Pairs with no colon, an empty key or an empty value are dropped, and a repeated key keeps
     * its last value. The separator is used as a regular expression.
     */
    private HashMap<String, String> parseKeyValueMap(String keyValue, String separator) {
        String[] keyValuePairs = keyValue.split(separator);
        HashMap<String, String> map = new HashMap<>(keyValuePairs.length);
        for (String pair : keyValuePairs) {
            int index = pair.indexOf(":");
            if (index != -1) {
                String key = pair.substring(0, index);
                String value = pair.substring(index + 1);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Expands each rule into one AdCondition per comma-separated adtype. For example,
     * "banner,video" yields two conditions that share the same weight, condition and priority. A
     * JSONException discards the whole result and returns null.
     */
    private ArrayList<AdCondition> parseAdWeights(JSONArray jsonArray) {
        if (jsonArray == null) return null;
        if (jsonArray.length() == 0) return null;
        try {
            int length = jsonArray.length();
            ArrayList<AdCondition> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                final String adtypes = jsonObject.optString("adtype");
                if (TextUtils.isEmpty(adtypes)) continue;
                String[] array = adtypes.split(",");
                String weight = jsonObject.optString("weight");
                String expression = jsonObject.optString("condition");
                int priority = jsonObject.optInt("priority");
                for (String s : array) {
                    AdCondition adCondition = new AdCondition();
                    adCondition.value = s;
                    adCondition.weight = weight;
                    adCondition.expression = expression;
                    adCondition.priority = priority;
                    list.add(adCondition);
                }
            }
            return list;
        } catch (JSONException e) {
            DLog.e(e);
        }
        return null;
    }

    /**
     * Turns every entry into a Condition and returns the weight of the one that ConditionUtils.ad
     * picks. It returns null when the array is absent or empty, nothing is picked, or parsing
     * fails.
     */
    private String parseVideoTaskWeight(JSONArray jsonArray) {
        if (jsonArray == null) return null;
        if (jsonArray.length() == 0) return null;
        try {
            int length = jsonArray.length();
            ArrayList<Condition> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String weight = jsonObject.optString("weight");
                String expression = jsonObject.optString("condition");
                int priority = jsonObject.optInt("priority");
                Condition adCondition = new Condition();
                adCondition.weight = weight;
                adCondition.expression = expression;
                adCondition.priority = priority;
                list.add(adCondition);
            }
            if (list.size() > 0) {
                int index = ConditionUtils.ad(list, null, null, null);
                if (index != -1) {
                    return list.get(index).weight;
                }
            }
        } catch (JSONException e) {
            DLog.e(e);
        }
        return null;
    }

    public void checkUpdateData() {
        long now = System.currentTimeMillis() / 1000;
        // With the default of 6 hours, a fetch starts once more than 21600 seconds have passed
        // since lastUpdataTime.
        if (now - lastUpdataTime > (ngads_update_freq * 3600)) {
            if (DLog.isDebug())
                DLog.d("NGAds_AdConfigService_checkUpdateData ngads_update_freq: " + ngads_update_freq);
            loadRemoteData();
        }
    }

    public void loadRemoteData() {
        // Only one fetch runs at a time. Both callbacks clear the flag, and every path, the
        // empty response included, reaches the final initDataConfig call.
        if (isLoading) return;
        isLoading = true;
        String mCfgUrl = getUrlConfig("ads-config.example", com.zenratra.core.plugin.Constant.appkey,
                com.zenratra.core.plugin.Constant.cty, com.zenratra.core.plugin.Constant.language);
        HashMap<String, String> params = new HashMap<>(1);
        // Test devices add source=0 to the request.
        if (AppManager.getInstance().isTestDeviceDebugModle(AppStart.mApp)) {
            DLog.fc("NGAds_AdConfigService_TestDevice ---> ");
            params.put("source", "0");
        }
        String strategyId = AppStart.cache.getString("ADS_STRATEGY_ID");
        if (strategyId != null) {
            params.put("strategy-id", strategyId);
        }
        String extstrategyId = AppStart.cache.getString("ADS_EXT_STRATEGY_IDS");
        if (extstrategyId != null) {
            params.put("ext-strategy-ids", extstrategyId);
        }
        HttpUtils.get(mCfgUrl, params, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.fc("NGAds_AdConfigService_onFailure-----> ");
                isInitData = true;
                isLoading = false;
                if (DLog.isDebug()) {
                    DLog.e(e);
                }
                AdManager.getInstance().initDataConfig();
            }

            @Override
            public void onResponse(Response response) {
                DLog.fc("NGAds_AdConfigService_onResponse-----> ");
                isInitData = true;
                isLoading = false;
                try {
                    // The response bytes are read as UTF-8 and then decoded with the app key.
                    String mResponse = LocalUtils.decode(new String(response.responseContent, "utf-8"),
                            com.zenratra.core.plugin.Constant.appkey);
                    if (TextUtils.isEmpty(mResponse)) {
                        if (DLog.isDebug())
                            DLog.e("NGAds_AdConfigService_loadRemoteData is empty ----------");
                    }
                    if (AppUtils.getMetaDataInDeubg(AppStart.mApp, "SHOW_ADCONFIGS_JSON")) {
                        DLog.d("NGAds_adconfigs_[loadRemoteData] ---> " + mResponse);
                    }
                    // An empty or non-JSON response fails this check because new JSONObject throws
                    // JSONException, which isAdoptValid turns into false.
                    if (isAdoptValid(mResponse)) {
                        String lastResponsed = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                        boolean needUpdateConfig = TextUtils.isEmpty(lastResponsed) || !lastResponsed.equals(mResponse);
                        if (DLog.isDebug())
                            DLog.d("NGAds_AdConfigService_needUpdateConfig: " + needUpdateConfig);
                        // The cache is written only when the text differs. The document is not
                        // parsed here; this callback only stores it.
                        if (needUpdateConfig) {
                            AppStart.cache.put("LAST_AD_CONFIG_DATA", mResponse);
                        }
                        lastUpdataTime = System.currentTimeMillis() / 1000;
                    } else {
                        if (DLog.isDebug())
                            DLog.e("--- the remote_ad configs is error, use location nagds configs ---");
                        // Backdates the timestamp by one interval less one hour. With a frequency
                        // of 6, lastUpdataTime becomes now-18000, so checkUpdateData fetches again
                        // after just over one hour.
                        lastUpdataTime = ((System.currentTimeMillis() / 1000) - ((ngads_update_freq - 1) * 3600));
                    }
                } catch (Exception e) {
                    // An exception here skips both timestamp updates, so the next checkUpdateData
                    // may fetch again straight away.
                    DLog.e("Receive cfg data Error!!!", e);
                }
                AdManager.getInstance().initDataConfig();
            }
        });
    }


    /**
     * Fetches and caches the same config as loadRemoteData but without the isLoading guard. It
     * does not touch lastUpdataTime or isInitData, and both callbacks end in loadSplashAds.
     */
    public void loadRemoteSplashData() {
        String mCfgUrl = getUrlConfig("ads-config.example", com.zenratra.core.plugin.Constant.appkey,
                com.zenratra.core.plugin.Constant.cty, com.zenratra.core.plugin.Constant.language);
        HashMap<String, String> params = new HashMap<>(1);
        if (AppManager.getInstance().isTestDeviceDebugModle(AppStart.mApp)) {
            DLog.fc("AdConfigService_loadRemoteSplashData_TestDevice ---> ");
            params.put("source", "0");
        }
        String strategyId = AppStart.cache.getString("ADS_STRATEGY_ID");
        if (strategyId != null) {
            params.put("strategy-id", strategyId);
        }
        String extstrategyId = AppStart.cache.getString("ADS_EXT_STRATEGY_IDS");
        if (extstrategyId != null) {
            params.put("ext-strategy-ids", extstrategyId);
        }

        HttpUtils.get(mCfgUrl, params, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.fc("AdConfigService_loadRemoteSplashData_onFailure-----> ");
                if (DLog.isDebug()) {
                    DLog.e(e);
                }
                AdManager.getInstance().loadSplashAds();
            }

            @Override
            public void onResponse(Response response) {
                DLog.fc("AdConfigService_loadRemoteSplashData_onResponse-----> ");
                try {

                    String mResponse = LocalUtils.decode(new String(response.responseContent, "utf-8"),
                            com.zenratra.core.plugin.Constant.appkey);
                    if (TextUtils.isEmpty(mResponse)) {
                        if (DLog.isDebug())
                            DLog.e("AdConfigService_loadRemoteSplashData is empty !!");
                    }
                    if (isAdoptValid(mResponse)) {
                        String lastResponsed = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                        boolean needUpdateConfig = TextUtils.isEmpty(lastResponsed) || !lastResponsed.equals(mResponse);
                        if (DLog.isDebug())
                            DLog.d("AdConfigService_loadRemoteSplashData_needUpdateConfig: " + needUpdateConfig);
                        if (needUpdateConfig) {
                            AppStart.cache.put("LAST_AD_CONFIG_DATA", mResponse);
                        }
                    } else if (DLog.isDebug()) {
                        DLog.e("--- AdConfigService_loadRemoteSplashData the remote_ad configs is error, use location nagds configs ---");
                    }
                } catch (Exception e) {
                    DLog.e("AdConfigService_loadRemoteSplashData Receive cfg data Error!!!", e);
                }
                AdManager.getInstance().loadSplashAds();
            }
        });
    }

    /**
     * Accepts the document when every object in every type's adnet array has both name and
     * placement_id keys. It stops at the first object that lacks either. Types without an adnet
     * array, or with an empty one, pass.
     */
    private boolean isAdoptValid(String config) {
        //check config
        try {
            JSONObject itemJsonObject = new JSONObject(config);
            JSONObject adopt = itemJsonObject.optJSONObject("adopt");
            boolean validAdnetData = true;
            Iterator<String> keys = adopt.keys();
            if (keys != null) {
                while (keys.hasNext() && validAdnetData) {
                    String key = keys.next();
                    JSONObject objectJson = adopt.optJSONObject(key);
                    JSONArray adnets = objectJson.optJSONArray("adnet");
                    if (adnets != null) {
                        if (adnets.length() == 0) continue;
                        int adnetsAllLen = adnets.length();
                        for (int i = 0; i < adnetsAllLen; i++) {
                            JSONObject tempAdNet = adnets.getJSONObject(i);
                            if (!tempAdNet.has("name") || !tempAdNet.has("placement_id")) {
                                validAdnetData = false;
                                break;
                            }
                        }
                    }
                }
            }
            return validAdnetData;
        } catch (JSONException e) {
            DLog.e(e);
            return false;
        }
    }

    /**
     * user_from is parsed first because applyAdjustChannel reads it. A failure in the channel
     * boost is logged and the remaining lists are still rebuilt.
     */
    private void applyAdCtrl(JSONObject adctrl) {
        userFromConditonList.clear();
        userFromConditonList.addAll(parseAdCondition(adctrl.optJSONArray("user_from")));
        try {
            applyAdjustChannel();
        } catch (Exception e) {
            DLog.e(e);
        }
        frequencyConditionList.clear();
        frequencyConditionList.addAll(parseFrequencyAdCondition(adctrl.optJSONArray("frequency")));
        adMutexConditionList.clear();
        adMutexConditionList.addAll(parseAdCondition(adctrl.optJSONArray("close_mutex")));
        adInitConditionList.clear();
        adInitConditionList.addAll(parseAdCondition(adctrl.optJSONArray("close_init")));
        adLoadConditionList.clear();
        adLoadConditionList.addAll(parseAdCondition(adctrl.optJSONArray("close_load")));
        adShowConditionList.clear();
        adShowConditionList.addAll(parseAdCondition(adctrl.optJSONArray("close_show")));
        adInitValueList.clear();
        adInitValueList.addAll(getAdConditionVaules(adInitConditionList, null, null));
        giftConditionList.clear();
        giftConditionList.addAll(parseAdCondition(adctrl.optJSONArray("gift_ctrl")));
        delayConditionList.clear();
        delayConditionList.addAll(parseDelayConditions(adctrl.optJSONObject("delay_ctrl")));
        // When ad_weight is missing or empty this becomes null, and every weight query then
        // reports ads as closed.
        weightDatas = parseAdWeights(adctrl.optJSONArray("ad_weight"));
    }

    /**
     * priority defaults to 1 and ad_gap to 0. An element that fails to parse is logged and
     * skipped, and the rest are kept.
     */
    public ArrayList<FrequencyCondition> parseFrequencyAdCondition(JSONArray jsonArray) {
        if (jsonArray == null) return new ArrayList<>();
        int length = jsonArray.length();
        ArrayList<FrequencyCondition> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FrequencyCondition adCondition = new FrequencyCondition();
                adCondition.expression = jsonObject.optString("condition");
                adCondition.value = jsonObject.optString("value");
                adCondition.priority = jsonObject.optInt("priority", 1);
                adCondition.ad_gap = jsonObject.optInt("ad_gap");
                list.add(adCondition);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return list;
    }

    /**
     * priority defaults to 1 when absent. A bad element is skipped, not fatal. A missing array
     * yields an empty list.
     */
    public ArrayList<AdCondition> parseAdCondition(JSONArray jsonArray) {
        if (jsonArray == null) return new ArrayList<>();
        int length = jsonArray.length();
        ArrayList<AdCondition> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AdCondition adCondition = new AdCondition();
                adCondition.expression = jsonObject.optString("condition");
                adCondition.value = jsonObject.optString("value");
                adCondition.priority = jsonObject.optInt("priority", 1);
                list.add(adCondition);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return list;
    }

    /**
     * Rebuilds the per-type network lists. It clears adPlatformList, adDatas_AdIds and allAdDatas,
     * but adMaxFillMap entries are only overwritten. Networks are dropped when their SDK is not
     * present or their score is negative. A JSONException from any element aborts the whole
     * rebuild, leaving the maps only partly filled.
     */
    private void processAdopt(JSONObject adopt) throws JSONException {
        Iterator<String> keys = adopt.keys();
        if (keys != null) {
            adPlatformList.clear();
            adDatas_AdIds.clear();
            allAdDatas.clear();
            while (keys.hasNext()) {
                String key = keys.next();
                // Types are keyed by the hashCode of the adopt key, and replaceAd looks them up by
                // adb.type.hashCode() to match.
                int tag = key.hashCode();
                JSONObject objectJson = adopt.optJSONObject(key);
                int maxFill = objectJson.optInt("max_filled", 1);
                if (maxFill < 1) {
                    maxFill = 1;
                }
                adMaxFillMap.put(tag, maxFill);
                JSONArray adnets = objectJson.optJSONArray("adnet");
                // Types without adnets get no allAdDatas entry, so none of their networks serve.
                if (adnets == null) continue;
                if (adnets.length() == 0) continue;
                int alllen = adnets.length();
                ArrayList<AdsData> mAdnets = new ArrayList<>(alllen);
                for (int i = 0; i < alllen; i++) {
                    JSONObject adnetObj = adnets.getJSONObject(i);
                    String name = adnetObj.optString("name");
                    if (!AdPlatform.isPlatformSdkIn(name)) {
                        if (DLog.isDebug())
                            DLog.d("NGAds_AdConfigService_Has not SDK: " + name);
                        continue;
                    }
                    double score = adnetObj.optDouble("score", 0);
                    if (score < 0) continue;
                    AdsData adnetData = new AdsData(name, key);
                    mAdnets.add(adnetData);
                    // Relies on AdsData.equals, so a network already present is not added a second
                    // time.
                    if (!adPlatformList.contains(adnetData)) {
                        adPlatformList.add(adnetData);
                    }

                    adnetData.score = score;
                    // Capping score at 10000 keeps it below one priority step in the sort key,
                    // where priority is multiplied by 10000.
                    if (adnetData.score > 10000) {
                        adnetData.score = 10000;
                    }
                    adnetData.adId = adnetObj.optString("placement_id");
                    //解析init condiftions
                    adnetData.condition = adnetObj.optString("condition");
                    //最大请求次数
                    AdMaxImpressions defaultImp = new AdMaxImpressions();
                    defaultImp.max_impressions = 1000;
                    defaultImp.expression = "";
                    defaultImp.priority = 0;
                    // The default cap of 1000 with an empty expression sits at index 0, ahead of
                    // the configured entries, each of which is raised to at least 3.
                    adnetData.maxImpressionsList.add(defaultImp);
                    JSONArray maxImpressions = adnetObj.optJSONArray("max_impressions");
                    if (maxImpressions != null && maxImpressions.length() != 0) {
                        int allImpLen = maxImpressions.length();
                        for (int j = 0; j < allImpLen; j++) {
                            JSONObject impObj = maxImpressions.getJSONObject(j);
                            AdMaxImpressions temp = new AdMaxImpressions();
                            int num = impObj.optInt("value", 1000);
                            if (num < 3) {
                                num = 3;
                            }
                            temp.max_impressions = num;
                            temp.expression = impObj.optString("condition", "");
                            adnetData.maxImpressionsList.add(temp);
                        }
                    }
                    // The raw List cast lets the AdMaxImpressions list be passed to
                    // ConditionUtils.ad. When nothing is picked, the default cap is used.
                    int index = ConditionUtils.ad((List) adnetData.maxImpressionsList, key, null, null);
                    if (index != -1) {
                        adnetData.current_impressions = adnetData.maxImpressionsList.get(index);
                    } else {
                        adnetData.current_impressions = defaultImp;
                    }
                    AdImpressionsUtil.setHadImpressions(adnetData);
                    //解析priority
                    JSONArray priorities = adnetObj.optJSONArray("priority");
                    // Each priority is clamped to 1..1000. A network with no priority array gets a
                    // single priority of 1 with an empty condition.
                    if (priorities != null && priorities.length() != 0) {
                        int alllen2 = priorities.length();
                        for (int j = 0; j < alllen2; j++) {
                            JSONObject pJsonObj = priorities.getJSONObject(j);
                            Priority priority = new Priority();
                            priority.value = pJsonObj.optInt("value", 1);
                            if (priority.value < 1) {
                                priority.value = 1;
                            }
                            if (priority.value > 1000) {
                                priority.value = 1000;
                            }
                            priority.condition = pJsonObj.optString("condition");
                            adnetData.priorityList.add(priority);
                        }
                    } else {
                        Priority defaultPriority = new Priority();
                        defaultPriority.value = 1;
                        defaultPriority.condition = "";
                        adnetData.priorityList.add(defaultPriority);
                    }
                    adnetData.current_priority = AdPriorityHelper.getInstance().getPriority(key, adnetData.priorityList);
                    registerAdIdMapping(adnetData);

                }
                // The list is stored sorted, so element 0 is the preferred network, which
                // applyAdjustChannel relies on.
                sortAdsByPriority(mAdnets);
                allAdDatas.put(tag, mAdnets);
            }
        }
    }

    private void sortAdsByPriority(ArrayList<AdsData> adsDatas) {
        // Shuffled first, so ads whose keys are equal keep a random order through the stable sort.
        Collections.shuffle(adsDatas);
        Collections.sort(adsDatas, new Comparator<AdsData>() {
            @Override
            public int compare(AdsData ad1, AdsData ad2) {
                //double   priority   multiply   is   10000
                double a1 = (ad1.current_priority * 10000) + ad1.score;
                double a2 = (ad2.current_priority * 10000) + ad2.score;
                if (a1 < a2) {
                    return 1;
                } else if (a1 == a2) {
                    return 0;
                }
                return -1;
            }
        });
    }

    public String getUrlConfig(String cfg_host, String appkey, String country, String lang) {
        return "https://" + cfg_host + "/v5/1/" + appkey + "/" + country + "?t="
                + com.zenratra.core.plugin.Constant.getUrlTimestamp();
    }

    /**
     * Records app-level ids and placement lookups from "appId_placement" style ids. A vungle id
     * "X_Y" sets vungleAppId to "X" and is keyed by hash("vungle"+"Y"+type). For ironsrc and
     * unityads, any parts after the second are ignored.
     */
    private void registerAdIdMapping(AdsData adnetData) {
        if (adnetData == null) return;
        //01. vungle
        if ("vungle".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            // vungle splits only at the first underscore, so the placement keeps any later
            // underscores. An id that starts with or lacks an underscore is ignored.
            int index = adnetData.adId.indexOf("_");
            if (index > 0) {
                String appId = adnetData.adId.substring(0, index);
                vungleAppId = appId;
                String placementId = adnetData.adId.substring(index + 1);
                if (!TextUtils.isEmpty(placementId)) {
                    int tag = ("vungle" + placementId + adnetData.type).hashCode();
                    adDatas_AdIds.put(tag, adnetData);
                }
            }
        }
        //02. ironsource
        if ("ironsrc".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            String[] keyValues = adnetData.adId.split("_");
            if (keyValues.length >= 1) {
                ironsourceAppKey = keyValues[0];
                if (keyValues.length >= 2) {
                    String placementId = keyValues[1];
                    int tag = ("ironsrc" + placementId + adnetData.type).hashCode();
                    adDatas_AdIds.put(tag, adnetData);
                }
            }
        }
        //03.inmobi
        if ("inmobi".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            String[] keyValues = adnetData.adId.split("_");
            if (keyValues.length >= 1) {
                inmboiAppCountId = keyValues[0];
            }
        }
        //04 chartboost
        if ("chartboost".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            // The chartboost placement comes from ChartBoostSdk.getPlacement, and the entry is
            // registered without an app id.
            String placementId = ChartBoostSdk.getPlacement(adnetData.adId);
            int tag = ("chartboost" + placementId + adnetData.type).hashCode();
            adDatas_AdIds.put(tag, adnetData);
        }
        //05 unityads
        if ("unityads".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            String[] keyValues = adnetData.adId.split("_");
            if (keyValues.length >= 1) {
                unityGameId = keyValues[0];
                if (keyValues.length >= 2) {
                    String placementId = keyValues[1];
                    // This key leaves out the ad type, so two types with the same unity placement
                    // share one entry, and the later one wins.
                    int tag = ("unityads" + placementId).hashCode();
                    adDatas_AdIds.put(tag, adnetData);
                }
            }
        }
        //06 toutiao
        if ("toutiao".equals(adnetData.name) && !TextUtils.isEmpty(adnetData.adId)) {
            String[] keyValues = adnetData.adId.split("_");
            // toutiao needs at least two parts before it takes the app id, and registers no
            // placement lookup.
            if (keyValues.length >= 2) {
                touTiaoAppId = keyValues[0];
            }
        }
    }

    /**
     * Maps an ad to its instance in the current config, matched by adId, type and name. It copies
     * the ad's priority and load timestamps onto that instance. When the type is unknown, or the
     * list already contains an equal ad, the ad is returned unchanged.
     */
    public AdBase replaceAd(AdBase adb) {
        if (allAdDatas == null || allAdDatas.size() == 0) return adb;
        ArrayList<AdsData> mAdsDatas = null;
        try {
            mAdsDatas = allAdDatas.get(adb.type.hashCode());
        } catch (Exception e) {
            DLog.e(e);
        }
        if (mAdsDatas == null || mAdsDatas.isEmpty()) return adb;
        // When AdsData.equals already matches, no swap happens and the ad's own state is kept.
        if (mAdsDatas.contains(adb)) return adb;
        int len = mAdsDatas.size();
        for (int i = 0; i < len; i++) {
            AdsData temp = mAdsDatas.get(i);
            if (adb.adId.equals(temp.adId) && adb.type.equals(temp.type) && adb.name.equals(temp.name)) {
                if (adb != temp) {
                    temp.current_priority = ((AdsData) adb).current_priority;
                    temp.adLoadedTime = adb.adLoadedTime;
                    temp.lastLoadFailedTime = adb.lastLoadFailedTime;
                    temp.adStartLoadTime = adb.adStartLoadTime;
                    return temp;
                }
            }
        }
        return adb;
    }

    /**
     * startpos must have exactly two colon-separated parts. For example, "before:3" sets isBefore
     * true and startpos 3, and a non-numeric number throws out of this method. Unlike the other
     * parsers, a bad element in values ends parsing, keeping only the entries read before it.
     */
    private ArrayList<ConditionDelay> parseDelayConditions(JSONObject jsonObject) {
        if (jsonObject == null) return new ArrayList<>();
        ArrayList<ConditionDelay> list;
        String startposStr = jsonObject.optString("startpos");
        if (!TextUtils.isEmpty(startposStr)) {
            String[] startResults = startposStr.split(":");
            if (startResults.length == 2) {
                isBefore = startposStr.contains("before");
                startpos = Integer.parseInt(startResults[1]);
            }
        }
        JSONArray jsonArray = jsonObject.optJSONArray("values");
        if (jsonArray == null) return new ArrayList<>();
        int length = jsonArray.length();
        list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject object = (JSONObject) jsonArray.get(i);
                ConditionDelay delay = new ConditionDelay();
                delay.expression = object.optString("condition");
                delay.priority = object.optInt("priority", 1);
                delay.posweight = object.optString("posweight");
                delay.delaytime = object.optString("delaytime");
                delay.delaytype = object.optString("delaytype");
                list.add(delay);
            } catch (Exception e) {
                DLog.e(e);
                break;
            }
        }
        return list;
    }

    /**
     * Uses the delay rule that ConditionUtils.ad picks, and splits its comma-separated "key:value"
     * strings into maps. When no rule matches, the maps keep whatever AdDelay sets by default.
     */
    public AdDelay getAdDelay() {
        int index = ConditionUtils.ad(delayConditionList, null, null, null);
        AdDelay delay = new AdDelay();
        if (index != -1) {
            ConditionDelay dc = (ConditionDelay) delayConditionList.get(index);
            delay.posweightMap = parseKeyValueMap(dc.posweight, ",");
            delay.delaytimeMap = parseKeyValueMap(dc.delaytime, ",");
            delay.delaytypeMap = parseKeyValueMap(dc.delaytype, ",");
        }
        return delay;
    }

    /**
     * Returns the value of the gift rule picked for the app, or "" when no rule exists or none
     * matches.
     */
    public String loadGift(String app) {
        if (giftConditionList != null && giftConditionList.size() > 0) {
            int index = ConditionUtils.ad(giftConditionList, null, app, null);
            if (index != -1) {
                return ((AdCondition) giftConditionList.get(index)).value;
            }
        }
        return "";
    }

    // 返回 -1 没有视频和任务 。0：视频。1：任务
    public int hasVideoOrTask(String canShowType) {

        // The weighted pick chooses which kind to try first. The other kind is a fallback only
        // when its own weight is positive. With "70:30", a video pick that finds no video returns
        // 1 if an offer exists. With "100:0", a task pick cannot happen and video never falls back
        // to tasks. A pick of -1 returns -1.
        boolean hasVideo = AdManager.getInstance().hasVideo(canShowType);
        boolean hasTask = false;
        if (AdManager.getInstance().sAdBoostModule != null) {
            hasTask = AdManager.getInstance().sAdBoostModule.hasOffer();
        }
        int pickType = pickVideoTaskType();
        switch (pickType) {
            case 0:
                if (hasVideo) return 0;
                if (isTaskWeightEnabled(1) && hasTask) return 1;
                break;
            case 1:
                if (hasTask) return 1;
                if (isTaskWeightEnabled(0) && hasVideo) return 0;
                break;
        }
        return -1;
    }

    /**
     * Returns 0 for video, 1 for task, or -1 when both weights are at most zero or the string does
     * not have exactly two parts. A non-numeric part throws NumberFormatException.
     */
    private int pickVideoTaskType() {
        String weightData = videoTaskWeight;
        // This uses the same default as isTaskWeightEnabled, so the pick and the fallback check
        // agree.
        if (TextUtils.isEmpty(weightData)) weightData = "100:0";
        String[] weightParts = weightData.split(":");
        if (weightParts.length == 2) {
            int videoWeight = Integer.parseInt(weightParts[0]);
            int taskWeight = Integer.parseInt(weightParts[1]);
            if (videoWeight <= 0 && taskWeight <= 0) return -1;
            // A weight of exactly zero goes on to the draw, where it can never be picked.
            if (videoWeight < 0) return 1;
            if (taskWeight < 0) return 0;
            Random random = new Random();
            int target = random.nextInt(videoWeight + taskWeight);
            // target is drawn from 0 to videoWeight+taskWeight-1, and task wins when target is
            // videoWeight or more. So with "70:30" task is picked for 30 of 100 draws, video for
            // 70. With "100:0" task can never be picked, with "0:50" video never.
            if (target >= videoWeight) { //任务优先
                return 1;
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * adType 0 asks whether video may show and 1 whether the task wall may show. Each is true only
     * for a strictly positive weight, and false for any other adType or a malformed string.
     */
    private boolean isTaskWeightEnabled(int adType) {
        String weightData = videoTaskWeight;
        if (TextUtils.isEmpty(weightData)) weightData = "100:0";
        String[] weightParts = weightData.split(":");
        if (weightParts.length == 2) {
            int videoWeight = Integer.parseInt(weightParts[0]);
            int taskWeight = Integer.parseInt(weightParts[1]);
            if (adType == 0) {
                return videoWeight > 0;  //可以展示视频广告
            } else if (adType == 1) {
                return taskWeight > 0;  //可以展示任务墙
            }
        }
        return false;
    }


    /**
     * Initialization-on-demand holder. The JVM creates the instance when getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static final AdConfigService instance = new AdConfigService();
    }
}
