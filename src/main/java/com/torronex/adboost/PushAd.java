/*
 * A singleton that decides which push notifications to show and refreshes push data from the
 * remote config. showPush first shows any stored Push. When the network is up, it may also show an
 * option push and may request a config update. The update callback reads the cached app config
 * JSON and reloads push data from its "cfg" object's "push" string.
 */
package com.torronex.adboost;

import android.content.Context;
import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.core.plugin.Constant;
import com.zenratra.core.plugin.InfoUpdateCallback;
import com.zenratra.utils.DLog;
import com.zenratra.utils.DeviceUtils;
import com.torronex.adboost.model.Campaign;
import com.torronex.adboost.model.OptionPush;
import com.torronex.adboost.model.Push;

import org.json.JSONObject;

/**
 * 消息推送
 *
 */
public class PushAd {

    private PushAd() {
    }

    private static class SingletonHolder {
        private static final PushAd instance = new PushAd();
    }

    public static PushAd getInstance() {
        return SingletonHolder.instance;
    }

    public void showOptPush(Context context) {
        OptionPush.getInstance().show(context);
    }

    /**
     * push展示显示逻辑
     */
    public void showPush(Context context) {
        if (DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            // Elapsed seconds since the stored update time. For example, now at 1000300 s and
            // stored 1000000 s gives a diff of 300, which triggers a refresh only if
            // pushUpdateTime is 300 or less.
            long diff = System.currentTimeMillis() / 1000 - AppStart.cache.getLong("update_data_time");
            DLog.d("update time diff = " + diff);
            DLog.d("update push time = " + Constant.pushUpdateTime);

            // 先展示push，互斥时不再展示optPush
            boolean pushAction = pushAction(context);
            // The option push is skipped only when the mutex is on and a push was just shown. With
            // the mutex off, it is shown whenever one exists.
            if (!OptionPush.getInstance().hasMutex() || !pushAction) {
                if (OptionPush.getInstance().hasOptPush()) {
                    showOptPush(context);
                }
            }

            // Refreshes when the data is stale or the first load has not completed, even if the
            // data is recent.
            if (diff >= Constant.pushUpdateTime || !Constant.isLoadComplete) {
                BaseAgent.updateInfo(new ConfigUpdateCallback(this));
            }
        } else {
            // When offline, only the stored push is shown: no option push and no config refresh.
            pushAction(context);
        }
    }

    private boolean pushAction(Context context) {
        boolean hasPush = Push.getInstance().hasPush();
        if (hasPush) {
            Push.showPush(context);
        }
        // The result feeds the mutual-exclusion check in showPush.
        return hasPush;
    }

    private static class ConfigUpdateCallback implements InfoUpdateCallback {

        final PushAd pushAd;

        ConfigUpdateCallback(PushAd pushAd) {
            this.pushAd = pushAd;
        }

        /**
         * Runs after BaseAgent.updateInfo calls back. An empty cached config leaves push data
         * untouched, and JSON errors are logged.
         */
        public void onCall() {
            try {
                String info = AppStart.cache.getString("last_app_cfg");
                if (!TextUtils.isEmpty(info)) {
                    JSONObject j_data = new JSONObject(info);
                    // Campaign data is re-initialized whenever the cached config is non-empty,
                    // whether or not it contains a "cfg" object.
                    Campaign.initFromJson();
                    JSONObject cfg = j_data.optJSONObject("cfg");
                    if (cfg != null) {
                        Push.getInstance().loadPush(cfg.optString("push"));
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }
}
