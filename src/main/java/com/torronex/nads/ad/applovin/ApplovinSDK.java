/*
 * Starts the AppLovin SDK at most once per process, guarded by a static flag. Before starting it,
 * it passes the user's age restriction and consent choices from Constant to AppLovin's privacy
 * settings, and it starts the SDK only when an SDK key can be read for the app.
 */
package com.torronex.nads.ad.applovin;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.Constant;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;

public class ApplovinSDK {
    public static final String TAG = "ApplovinSDK";
    /**
     * Becomes true only after initializeSdk runs with a non-empty key; nothing here resets it.
     */
    public static boolean ApplovinSDKInitialized;

    public static void initAd(){
        try {
            if (ApplovinSDKInitialized){
                if (DLog.isDebug()) DLog.d("ApplovinSDK is Initialized...");
                return;
            }

            // The key is looked up through AppUtils under the name applovin.sdk.key.
            String sdk_key = AppUtils.getMetaDataInApp(AppStart.mApp,"applovin.sdk.key");

            // Values below 16 mark the user as age restricted: 15 gives true, 16 gives false.
            if (Constant.agreeChildren < 16){
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true , AppStart.mApp.getApplicationContext());
            }else{
                AppLovinPrivacySettings.setIsAgeRestrictedUser(false , AppStart.mApp.getApplicationContext());
            }

            // AppLovin is told the user consented only when both the policy and GDPR were agreed.
            if (Constant.agreePolicy && Constant.confirm_gdpr){
                AppLovinPrivacySettings.setHasUserConsent(true , AppStart.mApp.getApplicationContext());
            }else{
                AppLovinPrivacySettings.setHasUserConsent(false , AppStart.mApp.getApplicationContext());
            }

            if (DLog.isDebug()) DLog.d(TAG,"initAd","applovin",null ,null ,"sdk_key = " + sdk_key);

            // With a null or empty key the SDK is not started and the flag stays false, so a later
            // call sets privacy again and retries.
            if (!TextUtils.isEmpty(sdk_key)) {

                if (DLog.isDebug()) DLog.d(TAG,"initAd","applovin",null ,null ,"init ad...");

                AppLovinSdk.initializeSdk(AppStart.mApp);
                ApplovinSDKInitialized = true;

            } else {
                if (DLog.isDebug()) DLog.d(TAG,"initAd","applovin",null ,null ,"applovin sdk key is null !");
            }
        }catch (Exception e){
            // Any exception is only printed; the flag keeps its prior value.
            e.printStackTrace();
        }



    }


}
