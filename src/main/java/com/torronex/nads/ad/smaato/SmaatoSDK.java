/*
 * Sets up the Smaato SDK and parses ad space ids for the Smaato adapters. init reads the publisher
 * id from app metadata and writes two consent values to the default preferences. It then asks for
 * HTTPS-only requests and starts the SDK. The static flag it sets is what the adapters check
 * before loading.
 */
package com.torronex.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.Constant;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoSDK {

    /**
     * Set only after init succeeds. A missing publisher id or an exception leaves it false, so
     * each later adapter load tries init again.
     */
    public static boolean isInitSmatto = false;

    public static void init() {

        // Repeat calls return at once, so the preferences and SDK setup run only until the first
        // success.
        if (isInitSmatto) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_SmattoSDK Has been initialized...");
            }
            return;
        }
        try {

            String publisherId = AppUtils.getMetaDataInApp(AppStart.mApp, "com.smaato.sdk.android.PUBLISHER_ID");
            if (publisherId == null || publisherId.equals("")) {
                if (DLog.isDebug()) {
                    if (DLog.isDebug())
                        DLog.d("NGAds_SmattoSDK publisherId is null...");
                }
                return;
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("IABTCF_gdprApplies", "0");
            editor.putString("IABUSPrivacy_String", "1YNN");
            // commit writes synchronously, so these values are stored before SmaatoSdk.init runs.
            editor.commit();

            Config config = Config.builder()
                    .setHttpsOnly(true)
                    .build();
            SmaatoSdk.init(AppStart.mApp, config, publisherId);
            SmaatoSdk.setAge(Constant.agreeChildren);
            isInitSmatto = true;
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    // Returns the part of the ad id after the first underscore, or null if there is none.
    protected static String parseAdSpaceId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        // split drops trailing empty parts and the second element is returned: a_123_b gives 123,
        // _123 gives 123, and a_ gives null.
        String[] arr = adId.split("_");
        if (arr.length >= 2) {
            return arr[1];
        } else {
            return null;
        }
    }


}
