/*
 * Serves self-ad campaigns by rotating through each type's list with a per-type counter, and
 * answers offer-task queries over the loaded campaigns. Callers such as the banner, interstitial,
 * native and exit ads each draw from the rotation of their own type.
 */
package com.torronex.adboost.model;

import com.torronex.adboost.utils.ActionUtils;
import com.torronex.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks campaigns for the self ads, in turn, and keeps the offer tasks.
 */
public class DataAdapter {

    /**
     * Per-type count of picks so far, kept across campaign reloads.
     */
    private static final Map<String, Integer> next = new HashMap<>();

    public static boolean hasSelfAd(String type, String page) {
        return !Campaign.forType(type).isEmpty();
    }

    public static boolean hasAdDataByType(String type) {
        return hasSelfAd(type, null);
    }

    public static SelfAdData getNextSelfAdData(String type) {
        List<SelfAdData> list = Campaign.forType(type);
        if (list.isEmpty()) return null;
        int index = next.containsKey(type) ? next.get(type) : 0;
        next.put(type, index + 1);
        // With three banner campaigns, calls return indexes 0, 1, 2, 0; if a reload leaves two and
        // the counter is at 5, the pick is index 1.
        return list.get(index % list.size());
    }

    /** Up to size selfnative campaigns, in turn; null when there is none. */
    public static List<SelfAdData> getNextSelfNativeData(String group, int size) {
        if (!hasSelfAd("selfnative", group)) return null;
        List<SelfAdData> list = new ArrayList<>();
        // Capped at the list size, so size 5 with 3 campaigns gives 3 entries, which are
        // consecutive rotation picks and so never repeat within one call.
        int count = Math.min(size, Campaign.forType("selfnative").size());
        for (int i = 0; i < count; i++) list.add(getNextSelfAdData("selfnative"));
        return list;
    }

    public static boolean hasFollowTask() {
        for (SelfAdData data : Campaign.campaigns) {
            if (data.follow && data.reward > 0 && !TaskUtils.isDone(data)) return true;
        }
        return false;
    }

    public static boolean hasTask(String pkg) {
        for (SelfAdData data : Campaign.campaigns) {
            if (data.pkg.equals(pkg) && data.reward > 0 && !TaskUtils.isDone(data)) return true;
        }
        return false;
    }

    /** Starts the campaign's task (via: where it was clicked) and opens the campaign. */
    public static boolean clickTask(String pkg, int via) {
        for (SelfAdData data : Campaign.campaigns) {
            // Takes the first rewarded campaign with that package, whether or not its task is
            // done; false means no rewarded campaign has that package.
            if (data.pkg.equals(pkg) && data.reward > 0) {
                TaskUtils.start(data, via);
                ActionUtils.open(data);
                return true;
            }
        }
        return false;
    }
}
