package com.torronex.nads.service;

import android.util.SparseArray;

import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.model.FrequencyCondition;
import com.zenratra.core.utils.ConditionUtils;

import java.util.ArrayList;

/**
 * The ad config's controls (close_init, close_load, close_show, close_mutex, frequency, ad_weight)
 * applied to the adapters.
 */
public class AdCtrlManager {

    private static final AdCtrlManager INSTANCE = new AdCtrlManager();

    public static AdCtrlManager getInstance() {
        return INSTANCE;
    }

    /** False when close_init closes the network. */
    public boolean checkInit(String type, String name) {
        // The type is not consulted, so a closed network is closed for every type.
        return !AdConfigService.getInstance().adInitValueList.contains(name);
    }

    /** False when close_load closes the network (or this placement of it) for the type. */
    public boolean checkLoad(String type, String name, String adId) {
        ArrayList<String> closed = AdConfigService.getInstance().adLoadValueList;
        // An entry matches either the bare network, e.g. "smaato", or network_adId. The type is
        // not consulted.
        return !closed.contains(name) && !closed.contains(name + "_" + adId);
    }

    /**
     * True when the frequency control holds this show back: a matching entry shows only on every
     * value-th request, and at least ad_gap seconds after the type's last show. A counted request
     * is kept when useCache is set.
     */
    public boolean check(String type, String page, boolean count, boolean useCache) {
        AdConfigService config = AdConfigService.getInstance();
        ArrayList<FrequencyCondition> list = config.frequencyConditionList;
        int index = ConditionUtils.ad(list, type, page, null);
        // With no matching frequency entry, nothing is held back.
        if (index == -1) return false;
        FrequencyCondition frequency = list.get(index);
        Long last = config.adLastShowTimeMap.get(type);
        // The gap is checked before counting, so a request held by the gap is never counted. E.g.
        // ad_gap 30 holds any show within 30000 ms of the type's last one.
        if (frequency.ad_gap > 0 && last != null && System.currentTimeMillis() - last < frequency.ad_gap * 1000L) {
            return true;
        }
        int key = (type + page).hashCode();
        // Counted per type and page. SparseIntArray gives 0 for a key not seen yet.
        int requests = config.showFrequencyMap.get(key) + (count ? 1 : 0);
        // Without useCache the count is only tried and not stored.
        if (useCache) config.showFrequencyMap.put(key, requests);
        int every;
        try {
            // A blank, unparsable or below-1 value means every request shows.
            every = Math.max(1, Integer.parseInt(frequency.value.trim()));
        } catch (Exception e) {
            every = 1;
        }
        // E.g. with value 3, requests 1 and 2 are held and request 3 shows.
        return requests % every != 0;
    }

    public void resetShowFrequency(String type, String page) {
        // Restarts the count, so the next counted request is 1.
        AdConfigService.getInstance().showFrequencyMap.delete((type + page).hashCode());
    }

    /**
     * The ready adapter to show: the self ad where the ad_weight draw gives it the place, else the
     * ready configured slot of highest priority and score that close_show leaves open and that
     * has impressions left, else the self ad where it may show.
     */
    public AdAdapter getAdAdapter(String type, String page) {
        AdManager manager = AdManager.getInstance();
        AdConfigService config = AdConfigService.getInstance();
        SparseArray<AdAdapter> adapters = manager.allAdapters.get(type.hashCode());
        if (adapters == null) return null;
        AdAdapter self = adapters.get("fineadboost".hashCode());
        // The self adapter's readiness is asked by page, not by adId.
        boolean selfReady = self != null && self.isReady(page);
        // The self ad wins outright wherever isShowSelfAd allows it.
        if (selfReady && config.isShowSelfAd(type, page)) return self;
        ArrayList<AdsData> slots = config.allAdDatas.get(type.hashCode());
        if (slots != null && config.canShowAd(type, page)) {
            ArrayList<String> closed = config.getAdConditionVaules(config.adShowConditionList, type, page);
            AdAdapter best = null;
            for (AdsData data : slots) {
                AdAdapter adapter = manager.getCreatedAdAdapter(data);
                // close_show lists networks. A listed network is skipped for this type and page.
                if (adapter == null || closed.contains(data.name) || !adapter.isReady(data.adId)) continue;
                if (data.current_impressions.had_impressions >= data.current_impressions.max_impressions) continue;
                // A result below 0 means better, i.e. higher priority, then higher score. Each new
                // leader gets its slot set, so getAdData gives the slot to compare against.
                if (best == null || AdCacheManager.getInstance().adsSort.compare(data, best.getAdData()) < 0) {
                    adapter.setAdData(data);
                    best = adapter;
                }
            }
            if (best != null) return best;
        }
        // Falls back to the self ad only where canShowSelfAd allows it.
        return selfReady && config.canShowSelfAd(type, page) ? self : null;
    }

    /**
     * Whether the two types of the pair ("banner:interstitial") exclude each other on the page:
     * they do unless close_mutex lists the pair.
     */
    public boolean adsIsMutex(String pair, String type, String page) {
        AdConfigService config = AdConfigService.getInstance();
        // A pair not listed in close_mutex excludes. Listing e.g. "banner:interstitial" lets both
        // show on the page.
        return !config.getAdConditionVaules(config.adMutexConditionList, type, page).contains(pair);
    }
}
