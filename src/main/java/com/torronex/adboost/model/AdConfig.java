/*
 * Singleton that reads the cached "last_app_cfg" JSON into the online parameters and AdClick's
 * three control maps, then reloads the campaigns. initFromJson replaces these values on each
 * successful call. getAppParams reads whatever the last successful call stored.
 */
package com.torronex.adboost.model;

import android.text.TextUtils;

import com.torronex.ads.common.AdClick;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The online parameters ("app_params"), the click controls of the self ads ("click_ctrl",
 * "action_ctrl", "hide_close": page to value) and the campaigns of the cached app config.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private JSONObject appParams = new JSONObject();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static void initFromJson() {
        try {
            String cfg = AppStart.cache.getString("last_app_cfg");
            // An empty cache becomes an empty object, so every section below ends up absent.
            JSONObject json = TextUtils.isEmpty(cfg) ? new JSONObject() : new JSONObject(cfg);
            JSONObject params = json.optJSONObject("app_params");
            INSTANCE.appParams = params == null ? new JSONObject() : params;
            // An absent section gives a null map, not an empty one.
            AdClick.getInstance().clickCtrlMap = map(json.optJSONObject("click_ctrl"));
            AdClick.getInstance().actionMap = map(json.optJSONObject("action_ctrl"));
            AdClick.getInstance().hideCloseMap = map(json.optJSONObject("hide_close"));
        } catch (Exception e) {
            // On a parse error, the parameters and maps not yet replaced keep their earlier
            // values.
            DLog.e(e);
        }
        // Runs outside the try, so the campaigns reload even when the config fails to parse here.
        Campaign.initFromJson();
    }

    private static Map<String, String> map(JSONObject json) {
        if (json == null) return null;
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** The online parameter, or "" when absent. */
    public String getAppParams(String key) {
        return appParams.optString(key);
    }
}
