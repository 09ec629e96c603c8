/*
 * Singleton that reads cfg.opt_push from the cached app config on every call and posts its
 * campaign as notification 2, apart from the regular push's id 1.
 */
package com.torronex.adboost.model;

import android.content.Context;
import android.text.TextUtils;

import com.torronex.adboost.SelfConstant;
import com.zenratra.core.plugin.AppStart;

import org.json.JSONObject;

/**
 * The option push of the app config, cfg.opt_push: {"campaign":"<id>","mutex":true}; with mutex it
 * is not shown after a regular push.
 */
public class OptionPush {

    private static final OptionPush INSTANCE = new OptionPush();

    public static OptionPush getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        try {
            String cfg = AppStart.cache.getString("last_app_cfg");
            JSONObject c = TextUtils.isEmpty(cfg) ? null : new JSONObject(cfg).optJSONObject("cfg");
            JSONObject opt = c == null ? null : c.optJSONObject("opt_push");
            // A missing config or section, or a parse error, yields an empty object, so hasMutex
            // returns false.
            return opt == null ? new JSONObject() : opt;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public boolean hasMutex() {
        return config().optBoolean("mutex");
    }

    public boolean hasOptPush() {
        return SelfConstant.pushEnable && Campaign.byId(config().optString("campaign")) != null;
    }

    public void show(Context context) {
        // The config is read and parsed twice: once in hasOptPush and again here.
        if (hasOptPush()) Push.notify(context, Campaign.byId(config().optString("campaign")), 2);
    }
}
