/*
 * Parses the "campaigns" array of the cached app config into SelfAdData and serves the campaigns
 * by type or by id. initFromJson builds a fresh list and swaps it in at the end, so readers see
 * either the old list or the new one. If parsing fails partway, the campaigns parsed before the
 * failure are kept and the rest are dropped. forType returns a new list on each call.
 */
package com.torronex.adboost.model;

import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaigns of the cached app config.
 * <pre>"campaigns":[{"id":"c1","pkg":"com.example.app","title":"..","desc":"..","url":"market://..",
 * "types":"banner,interstitial,native","reward":50,"follow":false}]</pre>
 */
public class Campaign {

    static List<SelfAdData> campaigns = new ArrayList<>();

    public static void initFromJson() {
        List<SelfAdData> list = new ArrayList<>();
        try {
            String cfg = AppStart.cache.getString("last_app_cfg");
            JSONArray array = TextUtils.isEmpty(cfg) ? null : new JSONObject(cfg).optJSONArray("campaigns");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                SelfAdData data = new SelfAdData();
                data.id = o.optString("id");
                data.pkg = o.optString("pkg");
                data.title = o.optString("title");
                data.desc = o.optString("desc");
                data.url = o.optString("url");
                // For "banner, native,," the types become banner and native; blank entries are
                // dropped and spaces are trimmed.
                for (String type : o.optString("types").split(",")) {
                    if (!type.trim().isEmpty()) data.types.add(type.trim());
                }
                // A missing reward reads as 0 and a missing follow as false.
                data.reward = o.optInt("reward");
                data.follow = o.optBoolean("follow");
                list.add(data);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        campaigns = list;
    }

    public static List<SelfAdData> all() {
        return campaigns;
    }

    public static List<SelfAdData> forType(String type) {
        List<SelfAdData> list = new ArrayList<>();
        for (SelfAdData data : campaigns) {
            if (data.types.contains(type)) list.add(data);
        }
        return list;
    }

    static SelfAdData byId(String id) {
        for (SelfAdData data : campaigns) {
            // The first campaign with that id wins; duplicate ids are not rejected.
            if (data.id.equals(id)) return data;
        }
        return null;
    }
}
