package com.torronex.nads.service;

import android.util.SparseIntArray;

import com.torronex.ads.model.AdBase;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.model.AdsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chooses which configured slots to load.
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** Higher priority first, then higher score. */
    public Comparator<AdBase> adsSort = new Comparator<AdBase>() {
        @Override
        public int compare(AdBase a, AdBase b) {
            // Both arguments must be AdsData. Any other AdBase throws ClassCastException.
            AdsData x = (AdsData) a, y = (AdsData) b;
            // Descending order, so a slot of priority 3 sorts before one of 1.
            if (x.current_priority != y.current_priority) return y.current_priority - x.current_priority;
            // Among equal priorities the higher score comes first.
            return Double.compare(y.score, x.score);
        }
    };

    /**
     * The slots of the type still to load, best first: the ones not failed, open to init and
     * load, with impressions left and not ready, as many as max_filled leaves room for beside the
     * ready ones.
     */
    public List<AdsData> getAbleAds(String adType, CopyOnWriteArrayList<AdBase> failed) {
        AdConfigService config = AdConfigService.getInstance();
        ArrayList<AdsData> all = config.allAdDatas.get(adType.hashCode());
        ArrayList<AdsData> able = new ArrayList<>();
        if (all == null) return able;
        int ready = 0;
        for (AdsData data : all) {
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(data);
            // Ready slots only count against the fill limit. They are not loaded again.
            if (adapter != null && adapter.getAdData() != null && adapter.isReady(data.adId)) {
                ready++;
                continue;
            }
            // Slots that already failed are skipped.
            if (failed != null && hasThis(failed, data)) continue;
            if (!AdCtrlManager.getInstance().checkInit(data.type, data.name)
                    || !AdCtrlManager.getInstance().checkLoad(data.type, data.name, data.adId)) continue;
            if (data.current_impressions.had_impressions >= data.current_impressions.max_impressions) continue;
            able.add(data);
        }
        SparseIntArray maxFill = config.adMaxFillMap;
        // A missing max_filled, or one below 1, counts as 1. E.g. max 3 with 1 ready leaves room
        // for 2.
        int room = Math.max(1, maxFill.get(adType.hashCode(), 1)) - ready;
        Collections.sort(able, adsSort);
        // With no room left, an empty list is returned. Otherwise the best slots are copied out,
        // up to the room.
        return room <= 0 ? new ArrayList<AdsData>() : new ArrayList<>(able.subList(0, Math.min(room, able.size())));
    }

    public boolean hasThis(CopyOnWriteArrayList<AdBase> list, AdBase ad) {
        for (AdBase base : list) {
            // adId goes through String.valueOf, so two null ids compare equal. name and type must
            // not be null.
            if (base == ad || (base.name.equals(ad.name) && base.type.equals(ad.type) && String.valueOf(base.adId).equals(String.valueOf(ad.adId)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the type's slots for a bidding comparison: chosen gets the best slot, shuffle the
     * rest of the top priority, others the lower priorities.
     */
    public void chooseAds(String adType, ArrayList<AdsData> all, ArrayList<AdBase> shuffle, ArrayList<AdBase> chosen, ArrayList<AdBase> others) {
        // A null or empty list adds nothing to any of the three lists.
        if (all == null || all.isEmpty()) return;
        ArrayList<AdsData> sorted = new ArrayList<>(all);
        Collections.sort(sorted, adsSort);
        // The top slot's priority splits the remaining slots between shuffle and others.
        int top = sorted.get(0).current_priority;
        chosen.add(sorted.get(0));
        for (int i = 1; i < sorted.size(); i++) {
            (sorted.get(i).current_priority == top ? shuffle : others).add(sorted.get(i));
        }
    }
}
