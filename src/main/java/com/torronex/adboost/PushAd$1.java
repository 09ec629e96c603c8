package com.torronex.adboost;

import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.InfoUpdateCallback;
import com.zenratra.utils.DLog;
import com.torronex.adboost.model.Campaign;
import com.torronex.adboost.model.Push;

import org.json.JSONObject;

/**
 * Runs after a config refresh and rebuilds campaign and push data from the cached app config.
 */
class PushAd$1 implements InfoUpdateCallback {

    final PushAd pushAd;

    PushAd$1(PushAd pushAd) {
        this.pushAd = pushAd;
    }

    public void onCall() {
        try {
            String info = AppStart.cache.getString("last_app_cfg");
            // An empty cache leaves existing push data untouched.
            if (!TextUtils.isEmpty(info)) {
                JSONObject j_data = new JSONObject(info);
                Campaign.initFromJson();
                JSONObject cfg = j_data.optJSONObject("cfg");
                if (cfg != null) {
                    // A missing "push" key passes an empty string to loadPush.
                    Push.getInstance().loadPush(cfg.optString("push"));
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
