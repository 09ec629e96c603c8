/*
 * Wraps an AppLovin incentivized interstitial as a rewarded video adapter. loadAd makes sure the
 * shared SDK is started, creates an interstitial for the configured id and preloads it. The load
 * listener stores the received ad in currentAd and updates the ready and loading flags. show then
 * plays that stored ad, attaching fresh reward, playback, display and click listeners that forward
 * events to adsListener with the current adData.
 */
package com.torronex.nads.ad.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.utils.DLog;
import com.torronex.nads.ad.VideoAdAdapter;

import java.util.Map;

public final class AppLovinVideo extends VideoAdAdapter {
    private AppLovinIncentivizedInterstitial incentivizedAd;

    /**
     * Set only by the load listener; show refuses to play while this is still null.
     */
    AppLovinAd currentAd;

    @Override
    public void loadAd() {

        try {

            // Copies the id from adData so the interstitial below is created for the configured
            // placement.
            adId = this.adData.adId;
            // initAd leaves the flag false when no SDK key is found, so each load retries
            // initialization in that case.
            if (!ApplovinSDK.ApplovinSDKInitialized){
                ApplovinSDK.initAd();
            }

            // Each load builds a new interstitial and replaces the previous one, so isReady
            // reflects only the most recent object.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()));
            incentivizedAd.preload(createLoadListener());

            // Start is reported only after preload is requested; if create or preload throws, the
            // exception is logged and adsListener gets no callback.
            adsListener.onAdStartLoad(this.adData);
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("AppLovinVideo_loadAd error",e);
        }

    }


    private AppLovinAdLoadListener createLoadListener(){
        return new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                currentAd = appLovinAd;
                loading = false;
                ready = true;
                adsListener.onAdLoadSucceeded(AppLovinVideo.this.adData);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ready = false;
                loading = false;
                // The numeric SDK code is passed as a string with no exception object, e.g. code
                // 204 becomes "204".
                adsListener.onAdError(AppLovinVideo.this.adData,String.valueOf(errorCode),null);
            }
        };
    }

    private AppLovinAdClickListener createClickListener(){
        return new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AppLovinVideo.this.adsListener.onAdClicked(AppLovinVideo.this.adData);

            }
        };
    }

    private AppLovinAdDisplayListener createDisplayListener(){
        return new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // A display fires onAdShow and then onAdView, in that order, for the same adData.
                AppLovinVideo.this.adsListener.onAdShow(AppLovinVideo.this.adData);
                AppLovinVideo.this.adsListener.onAdView(AppLovinVideo.this.adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Clearing the flags on hide marks the ad as used; currentAd is kept until the
                // next adReceived replaces it.
                ready = false;
                loading = false;

                // onAdViewEnd is sent before onAdClosed so listeners see the view end first.
                AppLovinVideo.this.adsListener.onAdViewEnd(AppLovinVideo.this.adData);
                AppLovinVideo.this.adsListener.onAdClosed(AppLovinVideo.this.adData);
            }
        };
    }

    /**
     * Playback start and end are only logged when debug logging is on; nothing is forwarded to
     * adsListener.
     */
    private AppLovinAdVideoPlaybackListener createPlaybackListener(){
        return new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createVideoPlaybackListener", getName(), "video", AppLovinVideo.this.adData.page, "videoPlaybackBegan called!");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createVideoPlaybackListener", getName(), "video", AppLovinVideo.this.adData.page, "videoPlaybackEnded called!");
            }
        };
    }

    /**
     * Only userRewardVerified reaches adsListener as onRewarded; over quota, rejection, validation
     * failure and decline are only logged in debug.
     */
    private AppLovinAdRewardListener createRewardListener(){
        return new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                AppLovinVideo.this.adsListener.onRewarded(AppLovinVideo.this.adData);
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createRewardListener", getName(), "video", AppLovinVideo.this.adData.page, "userRewardVerified called!");
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createRewardListener", getName(), "video", AppLovinVideo.this.adData.page, "userOverQuota called!");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createRewardListener", getName(), "video", AppLovinVideo.this.adData.page, "userRewardRejected called!");
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createRewardListener", getName(), "video", AppLovinVideo.this.adData.page, "validationRequestFailed called!");
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) DLog.d(AppLovinVideo.class.getSimpleName(), "createRewardListener", getName(), "video", AppLovinVideo.this.adData.page, "userDeclinedToViewAd called!");
            }
        };
    }

    @Override
    public void show(String page) {

        if(!this.isReady())
            return;
        try {
            // The page is stored on adData before showing, so every callback fired during this
            // show carries it.
            this.adData.page = page;
            if (currentAd != null){
                // Listeners are created anew on every show and the ad is shown on
                // BaseAgent.currentActivity.
                incentivizedAd.show(currentAd, BaseAgent.currentActivity, createRewardListener(),
                        createPlaybackListener(), createDisplayListener(), createClickListener());
            }else{
                DLog.d("applovin", "video", page, "show error currentAd is null !!!");
            }
        }catch (Exception ex){
            DLog.e("AppLovinVideo_show error", ex);
        }
    }

    /**
     * Readiness comes from the SDK object, not from the ready field; before the first loadAd it is
     * false.
     */
    @Override
    public boolean isReady() {
        if (incentivizedAd != null){
            return incentivizedAd.isAdReadyToDisplay();
        }else{
            return false;
        }
    }


    @Override
    public String getName() {
        return "applovin";
    }


}
