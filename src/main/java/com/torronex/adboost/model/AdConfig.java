package com.torronex.adboost.model;

import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;

import org.json.JSONObject;

/**
 * The online parameters ("app_params") and campaigns of the cached app config.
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
            JSONObject params = TextUtils.isEmpty(cfg) ? null : new JSONObject(cfg).optJSONObject("app_params");
            INSTANCE.appParams = params == null ? new JSONObject() : params;
        } catch (Exception e) {
            DLog.e(e);
        }
        Campaign.initFromJson();
    }

    /** The online parameter, or "" when absent. */
    public String getAppParams(String key) {
        return appParams.optString(key);
    }
}
