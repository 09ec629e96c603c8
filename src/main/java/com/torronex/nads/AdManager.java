/*
 * Coordinates every ad network adapter in the process through one lazily created singleton: it
 * starts platform SDKs, keeps adapters in per-type SparseArrays keyed by a name_adId hash, and
 * runs a caching loop where cache posts cacheAd and each load result feeds failMap and queues the
 * next round. Adapter callbacks pass through adsListener, which updates timestamps, impression
 * counts and show state before forwarding to the developer's AdListener. For interstitial and
 * video, the fbidding bid is compared against the other configured ads and a win or loss is
 * reported. Banner, native and interstitial hide and restore each other by mutex rules, and an age
 * dialog sets the age before data init starts. initData or initDataConfig must run first, because
 * cache does nothing until hasInitDataConfig and isDelayLoadAdsTime are both true.
 */
package com.torronex.nads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.core.utils.ConditionUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.MiscUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.JsonCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torronex.R;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.ads.AdBoostModule;
import com.torronex.ads.AdListener;
import com.torronex.ads.common.AdSize;
import com.torronex.ads.common.AdType;
import com.torronex.ads.common.Constant;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.AdAdapterFactory;
import com.torronex.nads.ad.BiddingAdapter;
import com.torronex.nads.ad.InterstitialAdAdapter;
import com.torronex.nads.ad.SplashAdAdapter;
import com.torronex.nads.ad.VideoAdAdapter;
import com.torronex.nads.ad.admob.AdMobBanner;
import com.torronex.nads.ad.admob.AdMobSdk;
import com.torronex.nads.ad.applovin.ApplovinSDK;
import com.torronex.nads.ad.chartboost.ChartBoostSdk;
import com.torronex.nads.ad.facebook.FacebookSDK;
import com.torronex.nads.ad.fbidding.FbiddingSDK;
import com.torronex.nads.ad.zenratra.ZenraTraSDK;
import com.torronex.nads.ad.helium.HeliumSDK;
import com.torronex.nads.ad.inmobi.InMoBiAdSdk;
import com.torronex.nads.ad.ironsource.IronSourceSDK;
import com.torronex.nads.ad.self.SelfBanner;
import com.torronex.nads.ad.self.SelfInterstitial;
import com.torronex.nads.ad.self.SelfNative;
import com.torronex.nads.ad.smaato.SmaatoSDK;
import com.torronex.nads.ad.toutiao.TouTiaoSDK;
import com.torronex.nads.ad.vungle.VungleSDK;
import com.torronex.nads.listener.AdsListener;
import com.torronex.nads.listener.TimeCallBack;
import com.torronex.nads.manager.BannerManager;
import com.torronex.nads.manager.NativeManager;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.model.BidResponseAdBean;
import com.torronex.nads.service.AdCacheManager;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.service.AdCtrlManager;
import com.torronex.nads.service.AdMutexHelper;
import com.torronex.nads.util.AdImpressionsUtil;
import com.torronex.nads.util.NGLog;
import com.torronex.nads.util.SparseArrayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reached only through getInstance; all its adapter maps and flags are shared by the listener
 * callbacks, the two bidding Handlers, the delay Timer thread and the runnables posted to
 * BaseAgent.HANDLER.
 */
public class AdManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance = null;
    AdListener devAdListener;
    /**
     * Per-type gate for checkFBidding: a comparison runs only while the type's value is true. Both
     * entries start false, and every write in this class also sets false: after a non-home show,
     * after a bidding win and after a bidding loss.
     */
    public static HashMap<String, Boolean> canbidValueMap = new HashMap<String, Boolean>();
    static {
        canbidValueMap.put("interstitial", false);
        canbidValueMap.put("video", false);
    }
    /**
     * The per-type adapter maps are keyed by getAdapterSparseArrayKey (hash of name + "_" + adId).
     * The fineadboost adapters are the exception: they sit under the bare
     * "fineadboost".hashCode().
     */
    public SparseArray<AdAdapter> interstitialMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> bannerMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> nativeMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> videoMap = new SparseArray<>(7);
    public SparseArray<AdAdapter> OfferWallVideoMap = new SparseArray<>(3);
    public SparseArray<AdAdapter> splashMap = new SparseArray<>(3);
    /**
     * Maps a type hash to one of the six per-type maps above. The constructor fills it, and getAd,
     * getCreatedAdAdapter, onAdShow and doAdLifeCycle all look adapters up through it.
     */
    public SparseArray<SparseArray<AdAdapter>> allAdapters = new SparseArray<>(4);
    /**
     * Type hash to the ads whose last load ended in no-fill or error. cacheAd passes this list to
     * getAbleAds. Entries leave on a later success, on a retry, on close of an ad of that type and
     * in resetFail.
     */
    public SparseArray<CopyOnWriteArrayList<AdBase>> failMap = new SparseArray<>(4);
    /**
     * Age worked out by the date picker's confirm button and applied with BaseAgent.setAge only
     * when the age dialog's yes button accepts.
     */
    int pendingAge;
    public ArrayList<String> ageList = new ArrayList<>();
    //显示状态的广告缓存datamap
    public SparseArray<AdAdapter> onShowMap = new SparseArray<>(4);
    public AdBoostModule sAdBoostModule = null;

    //上一时间戳广告是否开页展示 true 展示了 默认false
    public boolean nativeIsShow = false;
    /**
     * Launch moment in whole seconds, e.g. 12345678 ms becomes 12345 s, set each time onCreate
     * runs.
     */
    public long launchSplashTime=0;

    /**
     * When true, initDataConfig skips its immediate splash caching.
     */
    public boolean isLoadedSplash = false;

    // 转发各平台广告的回调: 记录加载与展示状态、展示次数和竞价, 并转给开发者的监听
    public AdsListener adsListener = new AdsListener() {
        @Override
        public void onAdStartLoad(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            adsData.lastLoadFailedTime = 0L;
            // The object returned by replaceAd is the one logged and forwarded, not the adapter's
            // own argument.
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdStartLoad(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdStartLoad(adsData2);
            }
        }

        @Override
        public void onAdLoadSucceeded(AdBase _adsData) {
            if (_adsData == null) {
                return;
            }
            _adsData.adLoadedTime = System.currentTimeMillis();
            _adsData.lastLoadFailedTime = 0L;
            _adsData.adStartLoadTime = 0L;
            AdBase adsData = AdConfigService.getInstance().replaceAd(_adsData);
            super.onAdLoadSucceeded(adsData);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adsData);
            }
            // fineadboost ads are kept out of the failMap bookkeeping here and in the failure
            // callbacks.
            if (!"fineadboost".equals(adsData.name)) {
                onCacheSuccess(adsData);
            }
            if (devAdListener != null) {
                devAdListener.onAdLoadSucceeded(adsData);
            }
            // "zenratra" ads never trigger a bidding comparison.
            if ("zenratra".equals(adsData.name)) {
                return;
            }
            // A fresh interstitial or video fill may now outbid fbidding, so the comparison runs
            // right away.
            if ("interstitial".equals(adsData.type) || "video".equals(adsData.type)) {
                if (DLog.isDebug()) {
                    DLog.d("AdManager", adsData.type, adsData.page, "在缓存成功里面比价...onAdLoadSucceeded()");
                }
                checkFBidding(adsData.type);
            }
        }

        @Override
        public void onAdNoFound(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            adsData.lastLoadFailedTime = System.currentTimeMillis();
            adsData.adStartLoadTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdNoFound(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adsData2);
            }
            if (!"fineadboost".equals(adsData2.name)) {
                onCacheFail(adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdNoFound(adsData2);
            }
        }

        @Override
        public void onAdError(AdBase adsData, String type, Exception exception) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            adsData.lastLoadFailedTime = System.currentTimeMillis();
            adsData.adStartLoadTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdError(adsData2, type, exception);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adsData2);
            }
            if (!"fineadboost".equals(adsData2.name)) {
                onCacheFail(adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdError(adsData2, type, exception);
            }
            if ("zenratra".equals(adsData2.name)) {
                return;
            }
            if ("fbidding".equals(adsData2.name)) {
                if (DLog.isDebug()) {
                    DLog.d("AdManager", adsData2.type, adsData2.page, "fbidding缓存失败....-> return");
                }
                startRandomBidding(adsData2.type);
                return;
            }
            if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
                if (DLog.isDebug()) {
                    DLog.d("AdManager", adsData2.type, adsData2.page, "在缓存失败里面比价...onAdError");
                }
                checkFBidding(adsData2.type);
            }
        }

        @Override
        public void onAdShow(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            adsData.lastLoadFailedTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdShow(adsData2);
            if (!"fineadboost".equals(adsData2.name)) {
                ((AdsData) adsData2).current_impressions.had_impressions++;
                AdImpressionsUtil.save((AdsData) adsData2);
            }
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdShow]: ", adsData2);
            }
            AdCtrlManager.getInstance().resetShowFrequency(adsData2.type, adsData2.page);
            // The adapter is looked up with the same type map and name_adId key that getAd used to
            // store it.
            onShowMap.put(adsData2.type.hashCode(), allAdapters.get(adsData2.type.hashCode()).get(getAdapterSparseArrayKey(adsData2)));
            // Shows on the home and switchin pages do not update the last-show time kept per type.
            if (!"home".equals(adsData2.page) && !"switchin".equals(adsData2.page)) {
                AdConfigService.getInstance().adLastShowTimeMap.put(adsData2.type, Long.valueOf(System.currentTimeMillis()));
            }
            if (devAdListener != null) {
                devAdListener.onAdShow(adsData2);
            }
            // Once an interstitial or video is on screen, pending random reloads and bid checks
            // for its type are cancelled. Off the home page, canBid is also turned off, so late
            // fills do not run a comparison.
            if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
                if (!"home".equals(adsData2.page)) {
                    DLog.d("AdManager", "onAdShow", "fbidding", adsData2.type, null, "展示时不再进行bidding比价... canBid set为 false");
                    AdManager.canbidValueMap.put(adsData2.type, false);
                }
                stopRandomBidding(adsData2.type);
                stopCheckBidding(adsData2.type);
            }
        }

        @Override
        public void onAdClosed(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            adsData.lastLoadFailedTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdClosed(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdClosed]: ", adsData2);
            }
            // The qualified call is needed: an unqualified onAdClosed here would call this
            // listener's own method again instead of AdManager's.
            AdManager.this.onAdClosed(adsData2);
            if (devAdListener != null) {
                devAdListener.onAdClosed(adsData2);
            }
            if ("home".equals(adsData2.page)) {
                return;
            }
            if ("interstitial".equals(adsData2.type) || "video".equals(adsData2.type)) {
                reloadBidding(adsData2.type);
            }
        }

        @Override
        public void onAdInit(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdInit(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdInit]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdInit(adsData2, adsData2.adId);
            }
        }

        @Override
        public void onAdView(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdView(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdView]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdView(adsData2);
            }
        }

        @Override
        public void onAdClicked(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdClicked(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdClicked]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdClicked(adsData2);
            }
        }

        @Override
        public void onAdViewEnd(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onAdViewEnd(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onAdViewEnd(adsData2);
            }
        }

        @Override
        public void onRewarded(AdBase adsData) {
            if (adsData == null) {
                return;
            }
            adsData.adLoadedTime = 0L;
            AdBase adsData2 = AdConfigService.getInstance().replaceAd(adsData);
            super.onRewarded(adsData2);
            if (DLog.isDebug()) {
                NGLog.d("NGAds_adsListener_[onRewarded]: ", adsData2);
            }
            if (devAdListener != null) {
                devAdListener.onRewarded(adsData2);
            }
        }
    };

    /**
     * Registers the six per-type maps under the AdType hash constants. Other methods look maps up
     * with type.hashCode(), so those constants must equal the hashes of the type strings for both
     * lookups to meet.
     */
    private AdManager() {
        allAdapters.put(AdType.TYPE_INTERSTITIAL_HASH, interstitialMap);
        allAdapters.put(AdType.TYPE_VIDEO_HASH, videoMap);
        allAdapters.put(AdType.TYPE_BANNER_HASH, bannerMap);
        allAdapters.put(AdType.TYPE_NATIVE_HASH, nativeMap);
        allAdapters.put(AdType.TYPE_OFFERWALL_HASH, OfferWallVideoMap);
        allAdapters.put(AdType.TYPE_SPLASH_HASH, splashMap);

    }

    /**
     * Runs only when the fineadboost SDK is included. Its adapters are singletons stored under the
     * bare name hash, which is the key cacheAd checks before anything else. The interstitial is
     * skipped when Constant.noActivity is set.
     */
    private void initFineAdBoostAds() {
        if (AdPlatform.isPlatformSdkIn("fineadboost")) {
            sAdBoostModule = AdBoostModule.getInstance();
            bannerMap.put("fineadboost".hashCode(), SelfBanner.getInstance());
            if (!Constant.noActivity)
                interstitialMap.put("fineadboost".hashCode(), SelfInterstitial.getInstance());
            nativeMap.put("fineadboost".hashCode(), SelfNative.getInstance());
        }
    }



    /**
     * Not synchronized. The first call also decides which thread's Looper the two bidding Handlers
     * use.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setDevAdListener(AdListener listener) {
        this.devAdListener = listener;
    }

    /**
     * One SDK is started on a new background thread; the rest start on the calling thread, one
     * after another, each only when its platform is included.
     */
    public void onCreate(final Activity activity) {
        launchSplashTime = System.currentTimeMillis()/1000;
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            ChartBoostSdk.initAd(activity);
        }
        if (AdPlatform.isPlatformSdkIn("admob")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (DLog.isDebug())
                        DLog.d("AdManager onCreate");
                    AdMobSdk.initAd(activity);
                }
            }).start();
        }
        if (AdPlatform.isPlatformSdkIn("applovin")) {
            ApplovinSDK.initAd();
        }
        if (AdPlatform.isPlatformSdkIn("smaato")) {
            SmaatoSDK.init();
        }
        if (AdPlatform.isPlatformSdkIn("helium")) {

                HeliumSDK.initAd();
        }
    }

    /**
     * Resumes every registered adapter through doAdLifeCycle(0). The config is re-checked only
     * after AdConfigService reports its data initialized.
     */
    public void onResume(Activity activity) {
        doAdLifeCycle(0);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onResume(activity);
        }
        if (AdConfigService.getInstance().isInitData)
            AdConfigService.getInstance().checkUpdateData();

    }

    /**
     * Pauses every registered adapter through doAdLifeCycle(1), then passes the pause to one SDK.
     */
    public void onPause(Activity activity) {
        doAdLifeCycle(1);
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onPause(activity);
        }
    }

    /**
     * Delegates only to the banner and native managers; adapters are not told here.
     */
    public void onDestroy(Activity activity) {

        BannerManager.getInstance().onDestroy(activity);
        NativeManager.getInstance().onDestroy(activity);
    }

    /**
     * Defers to one SDK's decision when that SDK is included; otherwise back presses are always
     * allowed.
     */
    public boolean canBackPressed() {
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            return ChartBoostSdk.canBackPressed();
        }
        return true;
    }

    /**
     * AdSize.init runs first so the managers see the screen-based sizes when they create their
     * views.
     */
    public void onCreateViewAd(Activity activity) {
        AdSize.init(activity);
        BannerManager.getInstance().onCreate(activity);
        NativeManager.getInstance().onCreate(activity);
    }

    /**
     * Order matters: the fineadboost adapters go in first so cacheAd can find them, then
     * strategies and local config load before the remote update check.
     */
    public void initData() {
        initFineAdBoostAds();
        AdConfigService.getInstance().initAdStrategyConfigs();
        AdConfigService.getInstance().loadLocalConfig();
        AdConfigService.getInstance().checkUpdateData();
    }

    //获取配置
    private boolean hasInitDataConfig = false;

    /**
     * Does nothing unless local config loads. It then starts allowed platform SDKs, clears
     * failures, opens the cache gate, clamps the delay, caches splash at once, and schedules every
     * other type on a Timer after the delay.
     */
    public void initDataConfig() {
        try {
            if (AdConfigService.getInstance().loadLocalConfig()) {

                // Loops over a snapshot copy, so changes to the platform list during SDK init do
                // not alter this loop.
                CopyOnWriteArrayList<AdsData> list = new CopyOnWriteArrayList<AdsData>(AdConfigService.getInstance().getAdPlatformList());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AdsData data = list.get(i);
                    if (AdCtrlManager.getInstance().checkInit(data.type, data.name))
                        initPlatformSdk(data);
                }
                failMap.clear();

                if (DLog.isDebug())
                    DLog.d("NGAds_AdManager_initDataConfig, will do cache Ad: banner|interstitial|native|video");
                hasInitDataConfig = true;
                // The delay is kept within 0..60 seconds, e.g. 75 becomes 60 and -5 becomes 0; the
                // default 10 gives a 10000 ms Timer delay.
                if (delayLoadVideoTime > 60) {
                    delayLoadVideoTime = 60;  //最大
                } else if (delayLoadVideoTime < 0) {
                    delayLoadVideoTime = 0;
                }
                if (DLog.isDebug()) {
                    DLog.d("DelayLoadVideoTime 最终延迟加载时间为: " + delayLoadVideoTime  + " s");
                }
                // Splash goes through cacheSplash, which skips both cache gates, so it can load
                // before the delay ends.
                if (!isLoadedSplash) {
                    cacheSplash("splash", "initDataConfig");
                }

                // The Timer runs its task once and cancels itself, so its thread ends after the
                // one run.
                final Timer delayTimer = new Timer();
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        delayTimer.cancel();
                        // Must be set before the cache calls below; otherwise each would return at
                        // the isDelayLoadAdsTime gate.
                        isDelayLoadAdsTime = true;
                        cache("banner", "initDataConfig");
                        cache("interstitial", "initDataConfig");
                        // Right after each biddable type is cached, a new fbidding bid is
                        // requested.
                        reloadBidding("interstitial");
                        cache("video", "initDataConfig");
                        reloadBidding("video");
                        cache("native", "initDataConfig");
                        cache("offerwall", "initDataConfig");
                    }
                }, delayLoadVideoTime * 1000);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Only asks AdConfigService to fetch remote splash data; it loads no ad.
     */
    public void pullSplashConfig() {
        AdConfigService.getInstance().loadRemoteSplashData();

    }

    /**
     * Caches splash only when local config loads, and bypasses the cache gates, like
     * initDataConfig's splash step.
     */
    public void loadSplashAds() {

        if (AdConfigService.getInstance().loadLocalConfig()) {
            cacheSplash("splash", "loadSplashAds");
        }
    }

    /**
     * Handles the delayed bid check. msg.what uses the same codes as the start and stop methods, 1
     * for interstitial and 2 for video, and any other code maps to an empty type that
     * checkFBidding rejects. Messages run on the Looper of the thread that created this AdManager.
     */
    private Handler checkBiddingHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            String type_str = "";
            switch (type) {
                case 1:
                    type_str = "interstitial";
                    break;
                case 2:
                    type_str = "video";
                    break;
            }
            DLog.d("AdManager", type_str, null, "检测比价...fbidding");
            getInstance().checkFBidding(type_str);

        }
    };

    /**
     * Handles the delayed bid reload: after a random wait it calls reloadBidding with the type
     * decoded from msg.what, using the same 1 and 2 codes.
     */
    private Handler randomBiddingHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            String type_str = "";
            switch (type) {
                case 1:
                    type_str = "interstitial";
                    break;
                case 2:
                    type_str = "video";
                    break;
            }
            if (DLog.isDebug()) {
                DLog.d(
                        type_str + " random过时间后回执 开始.. =>: " + type_str + "的广告");
            }
            getInstance().reloadBidding(type_str);
        }
    };


    /**
     * Schedules reloadBidding for the type after a random number of seconds between the configured
     * bounds. Types other than interstitial and video use code 0.
     */
    public void startRandomBidding(String type) {
        int type_int = 0;
        switch (type) {
            case "interstitial":
                type_int = 1;
                break;
            case "video":
                type_int = 2;
                break;
        }

        int req_time = AdConfigService.bidding_request_max_time - AdConfigService.bidding_request_min_time;
        // With min 10 and max 40, req_time is 30 and nextInt gives 0..29, so the wait is 10..39 s.
        // With min 0, the wait is exactly max seconds and Random is not used.
        int random_req_time = AdConfigService.bidding_request_min_time == 0 ? AdConfigService.bidding_request_max_time : AdConfigService.bidding_request_min_time + new Random().nextInt(req_time);
        DLog.d(
                "AdManager", type + "  开启随机时间去重新拉回执...random时间，注意！！！！在->: " + random_req_time + " 秒后才开始 ", "bidding_request_max_time时间: " + AdConfigService.bidding_request_max_time, "bidding_request_min_time时间: " + AdConfigService.bidding_request_min_time);
        // Seconds are turned into milliseconds for the Handler.
        randomBiddingHandler.sendEmptyMessageDelayed(type_int, random_req_time * 1000);
    }

    /**
     * Removes every pending random reload for the type's code, so a later startRandomBidding is
     * the only one that fires.
     */
    public void stopRandomBidding(String type) {

        int type_int = 0;
        switch (type) {
            case "interstitial":
                type_int = 1;
                break;
            case "video":
                type_int = 2;
                break;
        }
        randomBiddingHandler.removeMessages(type_int);

    }

    // 30 秒后检查 bidding 回执
    public void startCheckBidding(String type) {
        int type_int = 0;
        switch (type) {
            case "interstitial":
                type_int = 1;
                break;
            case "video":
                type_int = 2;
                break;
        }

        // Queues a checkFBidding for the type 30000 ms from now on checkBiddingHandler.
        checkBiddingHandler.sendEmptyMessageDelayed(type_int, 30 * 1000);
    }

    /**
     * Cancels queued bid checks for the type's code.
     */
    public void stopCheckBidding(String type) {
        int type_int = 0;
        switch (type) {
            case "interstitial":
                type_int = 1;
                break;
            case "video":
                type_int = 2;
                break;
        }
        if (checkBiddingHandler != null)
            checkBiddingHandler.removeMessages(type_int);
    }


    /**
     * Cancels both pending timers and requests a new bid at once. It is a no-op for types other
     * than interstitial and video.
     */
    public void resetBidding(String type) {
        if ("interstitial".equals(type) || "video".equals(type)) {
            stopRandomBidding(type);
            stopCheckBidding(type);

            reloadBidding(type);
        }
    }

    /**
     * Acts only on the first fbidding entry configured for the type, and only when the fbidding
     * SDK is included. Load data is refreshed first, then the adapter from getAd is given the
     * shared listener and loaded. Any exception is logged and swallowed.
     */
    public void reloadBidding(String type) {
        try {
            ArrayList<AdsData> list = AdConfigService.getInstance().allAdDatas.get(type.hashCode());
            if (list != null) {
                for (AdsData adsData : list) {
                    if (AdPlatform.isPlatformSdkIn("fbidding") && "fbidding".equals(adsData.name)) {
                        //重新配置
                        AdConfigService.getInstance().loadAdLoadData(adsData.type);
                        AdAdapter adAdapter = getAd(adsData);
                        adAdapter.setAdsListener(adsListener);
                        adAdapter.loadAd(adsData);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * At most one SDK is started per call, picked by data.name in this else-if order. For one
     * platform, a flag it exposes prevents a second init when several config entries share its
     * name.
     */
    private void initPlatformSdk(AdBase data) {
        if (AdPlatform.isPlatformSdkIn("inmobi") && "inmobi".equals(data.name)) {
            InMoBiAdSdk.initAd();
        } else if (AdPlatform.isPlatformSdkIn("vungle") && "vungle".equals(data.name)) {
            VungleSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("ironsrc") && "ironsrc".equals(data.name)) {
            if (!IronSourceSDK.ironSourceInitialized)
                IronSourceSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("facebook") && "facebook".equals(data.name)) {
            FacebookSDK.initAd();
        } else if (AdPlatform.isPlatformSdkIn("fbidding") && "fbidding".equals(data.name)) {
            FbiddingSDK.initAd();
        }else if (AdPlatform.isPlatformSdkIn("toutiao") && "toutiao".equals(data.name)) {
            TouTiaoSDK.initAd();
        }
        else if (AdPlatform.isPlatformSdkIn("zenratra") && "zenratra".equals(data.name)) {
            ZenraTraSDK.initAd();
        }
    }

    /**
     * Two gates must both be open, set by initDataConfig and by its delay Timer. cacheAd then runs
     * later on BaseAgent.HANDLER rather than on the caller's stack, so the cache calls made from
     * the listener callbacks and from cacheAd itself queue up instead of recursing.
     */
    public void cache(final String type, final String tag) {
        if (!hasInitDataConfig) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_fail_" + "hasInitDataConfig: " + hasInitDataConfig + ", wait for inited dataConfig!" + "_type: " + type + "_tag:" + tag);
            }
            return;
        }

        // 延迟加载时间未到则直接返回
        if (!isDelayLoadAdsTime) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_fail_" + "isDelayLoadAdsTime: " + isDelayLoadAdsTime + ", wait for isDelayLoadAdsTime is true" + "_type: " + type + "_tag:" + tag);
            }
            return;
        }

        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + type + "_tag: " + tag);
                    }
                    cacheAd(type);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }
    /**
     * Same posting as cache but with no gate checks, so splash can load during startup.
     */
    public void cacheSplash(final String type, final String tag) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + type + "_tag: " + tag);
                    }
                    cacheAd(type);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }




    private boolean loadingFlag = false;

    /**
     * One caching round for a type. The fineadboost adapter is loaded first if it is registered
     * and not ready. Then getAbleAds picks candidates, excluding the failMap list, and each
     * candidate is either marked ready from an adapter that already holds a fill or asked to load.
     * An empty or null type returns at once.
     */
    public void cacheAd(String adType) {
        if (TextUtils.isEmpty(adType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_adType is empty!!!");
            }
            return;
        }

        int hashCode = adType.hashCode();
        int fb_hashCode = "fineadboost".hashCode();
        SparseArray<AdAdapter> adAdapterSparseArray = allAdapters.get(hashCode);
        // The fineadboost adapter uses the bare name hash key, not the name_adId key the other ads
        // use.
        if (SparseArrayUtils.containsKey(adAdapterSparseArray, fb_hashCode)) {
            AdAdapter adapter = adAdapterSparseArray.get(fb_hashCode);
            if (adapter != null) {
                adapter.setAdsListener(adsListener);
                boolean isReady = adapter.isReady("");
                if (!isReady) {
                    adapter.loadAd(adapter.getAdData());
                }
            }
        }

        // Refreshes the type's load data before asking which ads are eligible.
        AdConfigService.getInstance().loadAdLoadData(adType);
        List<AdsData> adsDatas = AdCacheManager.getInstance().getAbleAds(adType, failMap.get(hashCode));
        if (adsDatas == null || adsDatas.isEmpty()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_need cache ads are null! " + adType);
            }
            return;
        }
        int size = adsDatas.size();
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_[cache]_" + adType + "_adsDatas.size:" + size);
        }
        AdAdapter adapter;
        // LinkedHashMap keeps getAbleAds' order and keeps only the first adapter for each AdsData;
        // ads getAd cannot build are dropped.
        LinkedHashMap<AdsData, AdAdapter> adapterMap = new LinkedHashMap<>(size);
        AdsData adsData;
        for (int i = 0; i < size; i++) {
            adsData = adsDatas.get(i);
            adapter = getAd(adsData);
            if (adapter != null && !adapterMap.containsKey(adsData)) {

                if (DLog.isDebug()) {
                    NGLog.d("NGAds_AdManager_[getAd]: ", adsData);
                }
                adapterMap.put(adsData, adapter);
            }

        }
        boolean isCache = false;
        for (Map.Entry<AdsData, AdAdapter> entry : adapterMap.entrySet()) {
            adsData = entry.getKey();
            if (DLog.isDebug()) {
                NGLog.d("NGAds_AdManager_[cacheAd]: ", adsData);
            }
            adapter = entry.getValue();
            if (adapter != null) {
                adapter.setAdsListener(adsListener);
                // Counts as ready only when the adapter already holds ad data and reports a fill
                // for this adId. It then takes over the new AdsData without loading again.
                boolean isReady = adapter.getAdData() != null && adapter.isReady(adsData.adId);
                if (isReady) {
                    // 缓存完成给到广告数据
                    adapter.setAdData(adsData);
                    adsData.adLoadedTime = System.currentTimeMillis();
                    onAutoSuccess(adsData);
                    isCache = true;

                } else {
                    // Clears any earlier failure of this ad before it loads again, so the new load
                    // result alone decides whether it is listed as failed.
                    clearFailCache(adsData);
                    adapter.loadAd(adsData);
                }
            }
        }


        // A ready fill may have left room for further candidates, so another round is queued.
        // Loads still in flight report back later through the listener.
        if (isCache) { // 缓存成功再来一次
            cache(adType, "AutoSuccess");
        }
    }

    /**
     * Returns the adapter already registered for the ad's type and name_adId key, or builds one
     * with AdAdapterFactory and registers it. It returns null when the factory cannot build one.
     */
    public AdAdapter getAd(AdsData adsData) {

        AdAdapter adapter = getCreatedAdAdapter(adsData);
        if (adapter == null) {
            adapter = AdAdapterFactory.createAdAdapter(adsData);
            if (adapter != null) {
                // The new adapter goes into the per-type map from allAdapters; for a type with no
                // map the freshly made SparseArray is not stored, so that adapter is created again
                // on the next call.
                int hashCode = adsData.type.hashCode();
                int hash = getAdapterSparseArrayKey(adsData);
                SparseArray<AdAdapter> adapterSparseArray = allAdapters.get(hashCode);
                if (adapterSparseArray == null) {
                    adapterSparseArray = new SparseArray<>(7);
                }
                adapterSparseArray.put(hash, adapter);
            }
        }

        return adapter;

    }

    /**
     * Removes the ad's failure record, matched by findFailedBase, then queues another cache round
     * for its type. Exceptions are logged only.
     */
    final void onCacheSuccess(AdBase adsData) {
        try {

            int hashCode = adsData.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, hashCode)) {
                CopyOnWriteArrayList<AdBase> list = failMap.get(hashCode);
                AdBase failedBase = findFailedBase(list, adsData);
                if (failedBase != null) {
                    list.remove(failedBase);
                }
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_successCache_[cache]_name: " + adsData.name + "_type: " + adsData.type);
            }
            cache(adsData.type, "success");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Same failure removal as onCacheSuccess but without queueing a round; cacheAd calls it just
     * before loading the ad.
     */
    private void clearFailCache(AdBase adsData) {
        try {
            int hashCode = adsData.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, hashCode)) {
                CopyOnWriteArrayList<AdBase> list = failMap.get(hashCode);
                AdBase failedBase = findFailedBase(list, adsData);
                if (failedBase != null) {
                    list.remove(failedBase);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Failure removal for an ad that was found ready in cacheAd; the caller queues the next round
     * itself.
     */
    private void onAutoSuccess(AdBase adsData) {
        if (DLog.isDebug())
            NGLog.d("NGAds_AdManager_[autoSuccess] ", adsData);
        try {

            int hashCode = adsData.type.hashCode();
            if (SparseArrayUtils.containsKey(failMap, hashCode)) {
                CopyOnWriteArrayList<AdBase> list = failMap.get(hashCode);
                AdBase failedBase = findFailedBase(list, adsData);
                if (failedBase != null) {
                    list.remove(failedBase);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Builds the type's failure list on the first failure and adds the ad once, using hasThis to
     * skip duplicates. A cache round is then queued so other candidates are tried without the
     * failed one.
     */
    final void onCacheFail(AdBase adsData) {
        try {
            int hashCode = adsData.type.hashCode();
            CopyOnWriteArrayList<AdBase> list;
            if (SparseArrayUtils.containsKey(failMap, hashCode)) {
                list = failMap.get(hashCode);
            } else {
                list = new CopyOnWriteArrayList<>();
                failMap.put(hashCode, list);
            }
            if (!AdCacheManager.getInstance().hasThis(list, adsData)) {
                list.add(adsData);
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_failCache_[cache]_name: " + adsData.name + "_type: " + adsData.type);
            }
            cache(adsData.type, "fail");
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * Drops the type from onShowMap, restores ads hidden by mutex rules, and empties the whole
     * failure list for the type, so every ad is eligible again in the cache round queued next.
     */
    final void onAdClosed(AdBase adsData) {
        try {
            int hashCode = adsData.type.hashCode();
            if (SparseArrayUtils.containsKey(onShowMap, hashCode)) {
                onShowMap.remove(hashCode);
            }
            mutexShow(adsData);
            if (SparseArrayUtils.containsKey(failMap, hashCode)) {
                CopyOnWriteArrayList<AdBase> list = failMap.get(hashCode);
                list.clear();
            }
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_adClosed_[cache]_name: " + adsData.name + "_type: " + adsData.type);
            }
            cache(adsData.type, "adclosed");
        } catch (Exception e) {
            DLog.e(e);
        }
    }



    /**
     * Like every has* method, a miss also queues caching and a bid reset through checkReadyAd.
     */
    public boolean hasBanner() {
        return checkReadyAd("banner", "");
    }

    /**
     * Seconds to wait after config init before non-splash caching starts; clamped to 0..60 in
     * initDataConfig.
     */
    private int delayLoadVideoTime = 10;

    /**
     * Second cache gate; stays false until the delay Timer fires.
     */
    boolean isDelayLoadAdsTime = false;
    /**
     * Refused while a native ad is showing unless AdMutexHelper allows banner alongside it.
     * Otherwise BannerManager shows it on BaseAgent.HANDLER.
     */
    public void showBanner(final Activity activity, final int align) {
        if (getInstance().nativeIsShow && !AdMutexHelper.getInstance().checkAdMutex("banner", "")) {
            if (DLog.isDebug())
                DLog.d("NGAds_AdManager", "showBanner", null, "banner", null, "show banner failed because banner_native_mutex = 1 and nativeShow = true");

            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().showBanner(activity, align);
            }
        });
    }

    /**
     * Same mutex check as the two-argument form, passing widthPercent through to BannerManager.
     */
    public void showBanner(final Activity activity, final int align, final float widthPercent) {
        if (getInstance().nativeIsShow && !AdMutexHelper.getInstance().checkAdMutex("banner", "")) {
            if (DLog.isDebug())
                DLog.d("NGAds_AdManager", "showBanner", null, "banner", null, "show banner failed because banner_native_mutex = 1 and nativeShow = true");

            return;
        }
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().showBanner(activity, align, widthPercent);
            }
        });
    }

    @SuppressWarnings("unused")
    public void showBanner(Activity activity) {
        showBanner(activity, Gravity.BOTTOM);
    }

    /**
     * Removes the banner view, then destroys the tracked banner adapter and drops it from
     * onShowMap, all on BaseAgent.HANDLER.
     */
    public void hideBanner() {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().removeBanner();
                destroyOnShowAd("banner");
            }
        });
    }


    public boolean hasInterstitial(String position) {
        return checkReadyAd("interstitial", position);
    }

    /**
     * Shows an adapter supplied by the caller, on the calling thread, after registering it in
     * onShowMap and hiding mutex ads. Any exception, including a cast failure for a
     * non-interstitial adapter, is logged. A null adapter only queues interstitial caching.
     */
    public void showBefAftInterstitial(AdAdapter adapter, String position) {
        if (adapter != null) {

            try {
                onShowMap.put("interstitial".hashCode(), adapter);
                adapter.getAdData().page = position;
                mutexHide(adapter.getAdData());

                InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) adapter;
                interstitialAdAdapter.show(position);

            } catch (Exception e) {
                DLog.e(e);
            }
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            cache("interstitial", "before");
        }
    }
    /**
     * A true result from interstitialHasCtl means the control rules block this position. Otherwise
     * the ready adapter is recorded in onShowMap at once and shown on BaseAgent.HANDLER after its
     * page is set and mutex ads are hidden. A miss caches and requests a new bid.
     */
    public void showInterstitial(String position) {
        if (getInstance().interstitialHasCtl(position, true))
            return;
        final AdAdapter adapter = getReadyAdAdapter("interstitial", position);
        if (adapter!=null) {
            onShowMap.put("interstitial".hashCode(), adapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getAdData().page = position;
                        mutexHide(adapter.getAdData());
                        ((InterstitialAdAdapter) adapter).show(position);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show interstitial fail!");
            }
            cache("interstitial", "show interstitial");
            resetBidding("interstitial");
        }

    }

    public boolean hasSplash(String adPosition){
        return checkReadyAd("splash", adPosition);
    }

    /**
     * Same flow as showInterstitial but with no control check; the ExitListener is handed to the
     * splash adapter's show.
     */
    public void showSplash(String position, final ExitListener listener) {
        final AdAdapter adapter = getReadyAdAdapter("splash", position);
        if (adapter != null) {
            onShowMap.put("splash".hashCode(), adapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getAdData().page = position;
                        mutexHide(adapter.getAdData());
                        SplashAdAdapter splashAdAdapter = (SplashAdAdapter) adapter;
                        splashAdAdapter.show(position, listener);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });

        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_show splash fail!");
            }
            cache("splash", "show splash");
        }
    }


    /**
     * The home and switchin positions are never blocked; any other position is blocked when
     * AdCtrlManager.check reports so for interstitial.
     */
    public boolean interstitialHasCtl(String position, boolean usecache) {
         return !"home".equals(position) && !"switchin".equals(position) && AdCtrlManager.getInstance().check("interstitial", position, true, usecache);
    }

    /**
     * Destroys the tracked interstitial adapter; there is no separate view to remove for this
     * type.
     */
    public void hideInterstitial() {
        destroyOnShowAd("interstitial");
    }

    /**
     * Shows a ready interstitial for a gift. For the own SelfInterstitial, when giftCtrl returns
     * false, gotoAction runs instead and nothing is shown. Exceptions are logged only in debug
     * builds.
     */
    public void showInterstitialGift(String position) {
        try {
            final AdAdapter adapter = getReadyAdAdapter("interstitial", position);
            if (adapter != null) {
                if (adapter instanceof SelfInterstitial) {
                    if (!ConditionUtils.giftCtrl()) {
                        // 进入商店
                        if (sAdBoostModule != null)
                            sAdBoostModule.gotoAction("interstitial");
                        return;
                    }
                }
                final AdBase adBase = adapter.getAdData();
                // Only adapters registered in interstitialMap under their network slot key count as
                // network ads and are tracked in onShowMap.
                final boolean isNet = adBase != null && !TextUtils.isEmpty(adBase.name) && SparseArrayUtils.containsKey(interstitialMap, getAdapterSparseArrayKey(adBase));
                if (isNet) {
                    onShowMap.put("interstitial".hashCode(), adapter);
                }
                BaseAgent.HANDLER.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            adapter.getAdData().page = position;
                            if (isNet) {
                                mutexHide(adBase);
                            }
                            ((InterstitialAdAdapter) adapter).show(position);
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                });

            } else {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_show interstitial Gift fail!");
                }
                cache("interstitial", "gift");
            }
        } catch (Exception e) {
            if (DLog.isDebug()) {
                DLog.e("showInterstitialGift error!", e);
            }
        }

    }

    public boolean hasOfferVideo(String position) {
        return checkReadyAd("offerwall", position);
    }

    /**
     * Shows a ready offerwall adapter as a VideoAdAdapter on BaseAgent.HANDLER. A miss queues
     * offerwall caching and resets video bidding.
     */
    public void showOfferVideo(String position) {
        final AdAdapter adapter = getReadyAdAdapter("offerwall", position);
        if (adapter != null) {
            onShowMap.put("offerwall".hashCode(), adapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    VideoAdAdapter videoAdAdapter = (VideoAdAdapter) adapter;
                    videoAdAdapter.show(position);
                }
            });

        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showOfferVideo fail!");
            }
            cache("offerwall", "video");
            resetBidding("video");
        }
    }

    public boolean hasVideo(String position) {
        return checkReadyAd("video", position);
    }


    /**
     * interstitialByShowVideo is copied into the adapter's needRewarded before show. A miss queues
     * caching and resets video bidding.
     */
    public void showVideo(String position, boolean interstitialByShowVideo) {
        final AdAdapter adapter = getReadyAdAdapter("video", position);
        if (adapter != null) {
            onShowMap.put("video".hashCode(), adapter);
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((VideoAdAdapter) adapter).needRewarded = interstitialByShowVideo;
                        ((VideoAdAdapter) adapter).show(position);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showVideo fail!");
            }
            cache("video", "video");
            resetBidding("video");
        }

    }


    public boolean hasNative(String position) {
        return checkReadyAd("native", position);
    }

    /**
     * Both showNative forms only post to NativeManager on BaseAgent.HANDLER; neither changes
     * nativeIsShow here.
     */
    public void showNative(final Activity activity, final int left, final int top, final int width, final int height, String position) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(activity, left, top, width, height, position);

            }
        });
    }

    public void showNative(final ViewGroup viewGroup, final int height, final String position) {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NativeManager.getInstance().showNative(viewGroup, height, position);

            }
        });
    }



    /**
     * nativeIsShow and the view removal change on BaseAgent.HANDLER, but destroyOnShowAd runs at
     * once on the calling thread, before the posted removal.
     */
    public void hideNative() {
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    nativeIsShow = false;
                    NativeManager.getInstance().removeNative();
                } catch (Exception e) {
                    DLog.e("AdsAgent hideNative error", e);
                }
            }
        });

        destroyOnShowAd("native");
    }


    /**
     * First clears the type's failure list, so the next cache round retries every ad. It then
     * returns whatever AdCtrlManager picks for the position, or null.
     */
    public AdAdapter getReadyAdAdapter(String type, String position) {
        resetFail(type);
        AdAdapter adAdapter = AdCtrlManager.getInstance().getAdAdapter(type, position);
        boolean isReady = adAdapter != null;
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_getReadyAdAdapter_" + type + "_isReady: " + isReady);
        }
        if (isReady) {
            return adAdapter;
        }
        return null;
    }

    /**
     * 只检测是否有广告，不保存数据
     */
    private boolean checkReadyAd(String type, String position) {
        // A miss queues a cache round and, for interstitial and video, cancels bid timers and
        // requests a new bid.
        boolean hasReady = getReadyAdAdapter(type, position) != null;
        if (!hasReady) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_has not " + type + "_" + "[try cache]");
            }
            cache(type, "hasreadyad");
            resetBidding(type);
        }
        return hasReady;
    }

    /**
     * Destroys the adapter recorded as showing for the type and removes its entry; an untracked
     * type is left as is.
     */
    private void destroyOnShowAd(String type) {
        if (type == null) {
            return;
        }
        int hashCode = type.hashCode();
        // 清除广告
        if (onShowMap != null) {
            AdAdapter adAdapter = onShowMap.get(hashCode);
            if (adAdapter != null) {
                adAdapter.onDestroy();
                onShowMap.remove(hashCode);
            }
        }
    }

    /**
     * Undoes mutexHide when an ad closes. A closing interstitial brings back a tracked native and
     * a tracked banner where their mutex rules apply, and a closing native brings back a tracked
     * banner. Views are shown on BaseAgent.HANDLER.
     */
    public void mutexShow(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        if ("interstitial".equals(adsData.type)) {
            // On interstitial close a native hidden by mutual exclusion is shown again, and
            // nativeIsShow marks it as showing.
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", adsData.page)) {
                int hashCode = AdType.TYPE_NATIVE_HASH;
                if (SparseArrayUtils.containsKey(onShowMap, hashCode)) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            NativeManager.getInstance().showNative();

                        }
                    });

                    nativeIsShow = true;
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_native:interstitial");
                    }
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", adsData.page)) {
                int hashCode = AdType.TYPE_BANNER_HASH;
                if (SparseArrayUtils.containsKey(onShowMap, hashCode)) {
                    // With a native back on screen, the banner returns only if banner and native
                    // are not mutually exclusive on this page.
                    if (nativeIsShow) {
                        if (!AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsData.page)) {
                            BaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    BannerManager.getInstance().showBannerOut();

                                }
                            });

                            if (DLog.isDebug()) {
                                DLog.d("NGAds_AdManager_mutexShow_banner:interstitial");
                            }
                        }

                    } else {
                        BaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                BannerManager.getInstance().showBannerOut();

                            }
                        });

                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdManager_mutexShow_banner:interstitial_oooo");
                        }
                    }

                }
            }
        } else if ("native".equals(adsData.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsData.page)) {
                int hashCode = AdType.TYPE_BANNER_HASH;
                if (SparseArrayUtils.containsKey(onShowMap, hashCode)) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            BannerManager.getInstance().showBannerOut();

                        }
                    });

                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_banner:native");
                    }
                }
            }
        }
    }

    /**
     * Called before an interstitial or splash shows. Banner and native are hidden where the page's
     * rules mark them mutually exclusive with interstitial. For a native, nativeIsShow is set and
     * a mutex banner is hidden; this is the flag showBanner checks.
     */
    public void mutexHide(AdBase adsData) {
        if (adsData == null) {
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_mutexHide_" + "name: " + adsData.name + "_type: " + adsData.type + "_page: " + adsData.page);
        }
        if ("interstitial".equals(adsData.type)) {
            if (AdCtrlManager.getInstance().adsIsMutex("banner:interstitial", "banner", adsData.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:interstitial");
                }
            }
            if (AdCtrlManager.getInstance().adsIsMutex("native:interstitial", "native", adsData.page)) {
                NativeManager.getInstance().hideNative();
                nativeIsShow = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_native:interstitial");
                }
            }
        } else if ("native".equals(adsData.type)) {
            nativeIsShow = true;
            if (AdCtrlManager.getInstance().adsIsMutex("banner:native", "banner", adsData.page)) {
                BannerManager.getInstance().hideBanner();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:native");
                }
            }
        }
    }


    /**
     * Returns the adapter for the first fbidding entry configured for the type, building and
     * registering one through getAd if needed, or null when none is configured.
     */
    public AdAdapter getBiddingAdapter(String adtype) {

        ArrayList<AdsData> mAdsDatas = AdConfigService.getInstance().allAdDatas.get(adtype.hashCode());
        if (mAdsDatas != null) {
            for (AdsData adsData : mAdsDatas) {
                if ("fbidding".equals(adsData.name)) {
                    AdAdapter adAdapter = getAd(adsData);
                    return adAdapter;
                }
            }
        }


        return null;
    }

    /**
     * Decides whether the fbidding bid wins for interstitial or video. It needs canBid true, an
     * adapter with a priced bid response and its AdsData. Candidates that failed, hit max
     * impressions or are barred by init or load control are skipped; the rest that outrank
     * fbidding form beatenList. An empty beatenList reports a win. Otherwise a loss is reported
     * only if some outranking ad is also in chooseAds' chosen list. Either report turns canBid
     * off.
     */
    public void checkFBidding(String adtype) {
        if (!"interstitial".equals(adtype) && !"video".equals(adtype)) {
            DLog.d("AdManager",
                    "checkFBidding", null, adtype, null, "native、banner、splash类型没有bidding不进行比价...");
            return;
        }
        //判断类型是否已经请求锁定
        boolean canBid = canbidValueMap.get(adtype);
        if (!canBid) {
            DLog.d("AdManager",
                    "checkFBidding", null, adtype, null, "判断canBid状态... " + "当前状态为canBid = false, 逻辑停止返回 ->return");
            return;
        }

        final BiddingAdapter fbiddingAdapter = (BiddingAdapter) getBiddingAdapter(adtype);
        if (fbiddingAdapter == null) {
            return;
        }
        final BidResponseAdBean bidResponseAdBean = fbiddingAdapter.getMaxBidResponseAdBean();
        // Auction continues only when a bid response exists and the adapter reports a price
        // success; the later getCur calls need bidResponseAdBean non-null.
        if ((bidResponseAdBean == null) || !fbiddingAdapter.isFbidPriceSuccess()) {
            DLog.d("AdManager",
                    "checkFBidding", null, adtype, null, "不能进行比价,检测拉到的bidding的回执 == null  " + "-> 返回return");
            return;
        }

        ArrayList<AdsData> allAdDatas = AdConfigService.getInstance().allAdDatas.get(adtype.hashCode());
        ArrayList<AdBase> chosenList = new ArrayList<>(4);
        ArrayList<AdBase> shuffleList = new ArrayList<>(4);
        ArrayList<AdBase> otherAdsList = new ArrayList<>(4);
        ArrayList<AdsData> calList = new ArrayList<>();   //所有参与的广告平台....
        CopyOnWriteArrayList<AdBase> failList = null;
        int hashCode = adtype.hashCode();
        if (SparseArrayUtils.containsKey(failMap, hashCode)) {
            failList = failMap.get(hashCode);
        }
        // chooseAds fills chosenList, shuffleList and otherAdsList from the type's configured ads.
        // Only chosenList is used in the decision below.
        AdCacheManager.getInstance().chooseAds(adtype, allAdDatas, shuffleList, chosenList, otherAdsList);

        ArrayList<AdsData> beatenList = new ArrayList<>(); //比fbidding 综合分数高 或 综合权重大
        AdsData fbiddingData = ((AdAdapter) fbiddingAdapter).getAdData();
        if (fbiddingData == null) {
            DLog.d("AdManager", "checkFBidding", null, adtype, null, "bidding biddingAdapter AdsData is null -> return.... ");
            return;
        }
        DLog.d("AdManager",
                "checkFBidding", null, adtype, null, "bidding外竞排序中..... ");

        for (AdsData adsData : allAdDatas) {
            if (failList != null && failList.contains(adsData)) {
                if (DLog.isDebug()) {
                    DLog.d("AdManager",
                            "checkFBidding", adsData.name, adtype, null, "排除广告加载失败的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                }
                continue;
            }
            // An ad that has used up its impression cap cannot compete, e.g. max 5 with 5 already
            // shown.
            boolean needBreak = adsData.current_impressions.max_impressions <= adsData.current_impressions.had_impressions;
            if (needBreak) {
                if (DLog.isDebug()) {
                    DLog.d("AdManager",
                            "checkFBidding", adsData.name, adtype, null, "排除广告到最大展示数的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                }
                continue;
            }

            //排除广告受closeInit或Close Load 控制的广告
            try {
                boolean checkInit = AdCtrlManager.getInstance().checkInit(adsData.type, adsData.name);
                boolean checkLoad = AdCtrlManager.getInstance().checkLoad(adsData.type, adsData.name, adsData.adId);
                if (!checkInit || !checkLoad) {
                    if (DLog.isDebug()) {
                        DLog.d("AdManager",
                                "checkFBidding", adsData.name, adtype, null, "排除广告受CloseInit或排除广告受CloseLoad控制的平台....  score:" + adsData.score + "  优先级为：" + adsData.current_priority);
                    }
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Switch on: priority weighs 10000 per step before score. fbidding at priority 2 with
            // score 50 gives 20050, so an ad at priority 2 with score 80 (20080) or at priority 3
            // with score 0 (30000) outranks it.
            if (AdConfigService.fbddingPriorityCtrl == 1) {
                //开关开启 新算法混合排序
                if (fbiddingData.current_priority * 10000 + fbiddingData.score < adsData.current_priority * 10000 + adsData.score) {
                    beatenList.add(adsData);
                }
            } else {
                // Switch off: any higher score outranks fbidding, and an ad with score 0 outranks
                // it by priority alone, e.g. priority 4 against fbidding's 3.
                if (fbiddingData.score < adsData.score) {
                    beatenList.add(adsData);
                }
                if (adsData.score == 0 && adsData.current_priority > fbiddingData.current_priority) {
                    beatenList.add(adsData);
                }
            }
            calList.add(adsData);
        }
        // Sorting and printing here happen only in debug builds and do not affect the outcome.
        if (DLog.isDebug() && calList.size() > 0) {
            Collections.sort(shuffleList, AdCacheManager.getInstance().adsSort);
            for (AdsData data : calList) {
                DLog.d("AdManager",
                        "checkFBidding", data.name, adtype, null, "排除完加载失败以及控制条件限制后,剩余广告平台打印: " + "优先级: " + data.current_priority + " 价格为: " + data.score);
            }
        }
        if (DLog.isDebug() && beatenList.size() > 0) {
            Collections.sort(beatenList, AdCacheManager.getInstance().adsSort);
            for (AdsData data : beatenList) {
                DLog.d("AdManager",
                        "checkFBidding", data.name, adtype, null, "比bidding (综合:优先级或score)高的平台,排序结果为...." + "优先级: " + data.current_priority + "价格为:" + data.score);
            }
        }
        if (beatenList.size() > 0) {
            int strongerChosen = 0;
            for (AdsData adsData : beatenList) {
                if (chosenList.contains(adsData)) {
                    strongerChosen = strongerChosen + 1;
                }
            }
            // A loss is sent only when an outranking ad was actually chosen; when none was,
            // nothing is reported and canBid stays true for a later check.
            if (strongerChosen > 0) {
                // The loss report runs on its own thread, off the calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fbiddingAdapter.onBiddingAuctionLoss(bidResponseAdBean.getCur(), Constant.PAYMENT_METHOD_SSP1);
                    }
                }).start();
                DLog.d("AdManager", "checkFBidding", null, adtype, null, "bidding外竞价失败" + "fbidding send loss ");
                DLog.d("AdManager",
                        "checkFBidding", "fbidding", adtype, null, "bidding失败... canBid set false;");
                canbidValueMap.put(adtype, false);
            } else {
                DLog.d("AdManager", "checkFBidding", null, adtype, null, "其它,比价未果... ");
            }
        } else {
            DLog.d("AdManager",
                    "checkFBidding", "fbidding", adtype, null, "集合里没有比bidding高的广告平台..... ");
            DLog.d("AdManager",
                    "checkFBidding", "fbidding", adtype, null, "bidding胜出...");
            // The win report, with the bid's currency and price from the response, also runs on a
            // new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fbiddingAdapter.onBiddingFirst_Bid_Win(bidResponseAdBean.getCur(), Constant.PAYMENT_METHOD_SSP1, bidResponseAdBean.getP_price());
                }
            }).start();
            DLog.d("AdManager",
                    "checkFBidding", "fbidding", adtype, null, "bidding胜出...canBid set false;");
            canbidValueMap.put(adtype, false);

        }

    }


    /**
     * Resets every registered adapter across all type maps, clears show and failure state, then
     * queues caching for interstitial, native, banner and video. Splash and offerwall are not
     * recached here.
     */
    public void resetAd() {
        int size = allAdapters.size();
        if (size > 0)
            for (int i = 0; i < size; i++) {
                SparseArray<AdAdapter> adAdapterSparseArray = allAdapters.valueAt(i);
                int size1 = adAdapterSparseArray.size();
                if (size1 > 0)
                    for (int j = 0; j < size1; j++) {
                        adAdapterSparseArray.valueAt(j).reset();
                    }
            }
        onShowMap.clear();
        failMap.clear();

        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_resetAd_[cache] banner|interstitial|native|video");
        }
        cache("interstitial", "reset");
        cache("native", "reset");
        cache("banner", "reset");
        cache("video", "reset");
    }

    /**
     * Empties, but keeps, the type's failure list; a type with no list is left alone.
     */
    public void resetFail(String type) {
        CopyOnWriteArrayList<AdBase> list = failMap.get(type.hashCode());
        if (list != null)
            list.clear();
    }


    /**
     * Matches by identity or by equal type, name and adId, so a different object describing the
     * same ad slot is found too. Null list or base gives null.
     */
    private AdBase findFailedBase(CopyOnWriteArrayList<AdBase> list, AdBase base) {
        if (list != null && base != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i >= size) {
                    break;
                }
                AdBase base1 = list.get(i);
                if (base1 == base || (base1 != null && base.type.equals(base1.type)
                        && base.name.equals(base1.name)
                        && base.adId.equals(base1.adId))) {
                    return base1;
                }
            }
        }
        return null;
    }

    /**
     * Reads a string from the application's manifest meta-data. It returns null for a null
     * context, an empty key, a missing key or an unknown package.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Lookup only, never creates. It returns null for a missing type, an empty adapter registry, a
     * platform AdAdapterFactory does not know, or a type with no registered adapters.
     */
    public AdAdapter getCreatedAdAdapter(AdBase adData) {
        if (adData == null || TextUtils.isEmpty(adData.type) || SparseArrayUtils.isEmpty(allAdapters)) {
            return null;
        }

        if (!AdAdapterFactory.hasThisPlatform(adData)) {
            return null;
        }

        SparseArray<AdAdapter> adAdapterSparseArray = allAdapters.get(adData.type.hashCode());
        if (SparseArrayUtils.isEmpty(adAdapterSparseArray)) {
            return null;
        }

        return adAdapterSparseArray.get(getAdapterSparseArrayKey(adData));

    }

    /**
     * 检测版本是否一致
     * SDK Version
     */
    public static void checkVersion(final String version, final String bv, final String name) {

                // A mismatch shows a long Toast on BaseAgent.HANDLER and, in debug builds, logs
                // the error. A null version counts as a mismatch, since bv.equals(null) is false.
                if (!bv.equals(version)) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppStart.mApp.getApplicationContext(), name + " Ad SDK Version Error! You should use!" + bv, Toast.LENGTH_LONG).show();
                        }
                    });

                    if (DLog.isDebug()) {
                        DLog.e(name + " Ad SDK Version=[" + version + "] is Error Version, You should use " + bv);
                    }
                }

    }

    public static void checkVersion(String className, String fieldName, String version, String name) {
        // Reads the running version from the named static field by reflection, then compares it
        // with the expected version.
        String nowVersion = MiscUtils.getStringFieldValue(className, fieldName);
        if (DLog.isDebug())
            DLog.d("平台："+name + " 版本检测：版本是否一致...Version:" + nowVersion + " ---> " + version);
        checkVersion(nowVersion, version, name);
    }

    public int getAdapterSparseArrayKey(AdBase ad) {
        if (ad != null) {
            // Key for the per-type maps, e.g. name "fbidding" with adId "7" hashes the string
            // "fbidding_7". Two ads share a slot only if both name and adId match, barring hash
            // collisions; a null ad gives 0.
            return (ad.name + "_" + ad.adId).hashCode();
        }
        return 0;
    }

    /**
     * 就是把所有被创建广告的生命周期关联
     * 0:onResume
     * 1:onPause
     * 2:onDestory
     *
     * @param which
     */
    public void doAdLifeCycle(int which) {
        // Walks every type map and every adapter in it, skipping null maps and adapters. Codes
        // other than 0, 1 and 2 do nothing.
        if (allAdapters == null) {
            return;
        }
        AdAdapter adapter;
        SparseArray<AdAdapter> adAdapterSparseArray;
        int size = allAdapters.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                adAdapterSparseArray = allAdapters.valueAt(i);
                if (adAdapterSparseArray == null) {
                    continue;
                }
                int size1 = adAdapterSparseArray.size();
                if (size1 > 0) {
                    for (int j = 0; j < size1; j++) {
                        adapter = adAdapterSparseArray.valueAt(j);
                        if (adapter == null) continue;
                        switch (which) {
                            case 0:
                                adapter.onResume();
                                break;
                            case 1:
                                adapter.onPause();
                                break;
                            case 2:
                                adapter.onDestroy();
                                break;
                        }
                    }
                }

            }

        }
    }

    /**
     * Fixed version string of this SDK build.
     */
    public String getSDKVersion(){
        return "SDK_5036";
    }

    /*********      Coppa 隐私政策   ***********/

    TextView birthdayView = null;
    /**
     * The dialog views are kept in fields so the date picker's confirm button can update
     * birthdayView and enable yesButton.
     */
    private TextView privacyUrlView = null;
    private ImageButton yesButton = null;
    private ImageButton closeButton = null;

    /**
     * Shows the age dialog. The birthday field opens the date picker, close restores the
     * placeholder, and yes accepts only a picked month and year; it then stores the flag, applies
     * pendingAge and starts NGAdsAgent data init. Failures while building the dialog are logged.
     */
    public void showAgePolicy(final Activity activity) {

        try {
            final Dialog ageDialog = new Dialog(activity, R.style.zenratra_MyDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(activity);

            View contentView = inflater.inflate(R.layout.torronex_dialog_age, null);

            birthdayView = contentView.findViewById(R.id.torronex_birthday);
            yesButton = contentView.findViewById(R.id.torronex_yes);
            closeButton = contentView.findViewById(R.id.torronex_close);
            privacyUrlView = contentView.findViewById(R.id.torronex_url);

            String privacy_url = getAppMetaData(activity, "PRIVACY_POLICY_URL");
            if (privacy_url != null) {
                // A value that does not start with "http" is treated as a site path and prefixed
                // with a fixed site base.
                if (!privacy_url.startsWith("http")) {
                    privacy_url = "https://sites.google.com/site/" + privacy_url;
                }
                final String url = privacy_url;
                SpannableString privacy_content = new SpannableString("For a better experience,please enter your \ndate of birth?" + "《Privacy Policy》");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        Intent data_privacy = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        data_privacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(data_privacy);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                // The clickable span covers only the text between the brackets, while the color
                // span also covers the brackets, since its end is lastIndexOf plus 1.
                privacy_content.setSpan(clickableSpan, privacy_content.toString().indexOf("《") +1, privacy_content.toString().lastIndexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacy_content.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), privacy_content.toString().indexOf("《"),
                        privacy_content.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyUrlView.setText(privacy_content);
                privacyUrlView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                privacyUrlView.setText("For a better experience,please enter your \ndate of birth? Error:404");
            }

            // Set in both branches; only the linked text actually needs it for the span to receive
            // clicks.
            privacyUrlView.setMovementMethod(LinkMovementMethod.getInstance());


            birthdayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateDialog(activity);
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder "MM/YYYY " also splits into two parts on "/", so it is ruled
                    // out by name as well as by the length check.
                    String[] birthStrs = birthdayView.getText().toString().split("/");

                    if (birthStrs.length == 2 && !"MM/YYYY ".equals(birthdayView.getText().toString())) {
                        if (ageDialog != null) {
                            ageDialog.dismiss();
                        }
                        // The flag is cleared and saved before data init starts.
                        com.zenratra.core.plugin.Constant.isShowAgePolicy = false;
                        AppStart.cache.putBoolean("age_policy", com.zenratra.core.plugin.Constant.isShowAgePolicy);
                        BaseAgent.setAge(pendingAge);
                        NGAdsAgent.initData(AppStart.mApp);
                    } else {
                        Toast.makeText(ageDialog.getContext(), "Please select your birthday", Toast.LENGTH_LONG).show();

                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the exact placeholder that the yes check rejects.
                    birthdayView.setText("MM/YYYY ");
                }
            });

            ageDialog.setContentView(contentView);
            // setCancelable(false) runs last, so neither back nor an outside touch dismisses the
            // dialog; only an accepted yes closes it.
            ageDialog.setCanceledOnTouchOutside(true);
            ageDialog.setCancelable(false);
            ageDialog.show();
        } catch (Exception e) {
            DLog.e(e);
        }

    }

    /**
     * Age in whole years from the year, month and day fields. Born in month 5 and today in month 3
     * of a year 30 later gives 30 - 1 = 29. A null date returns 0.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        if (birthTime == null) {
            return 0;
        }
        // 出生日期的对象
        Calendar born = null;
        // 今天日期的对象
        Calendar now = null;
        born = Calendar.getInstance();
        now = Calendar.getInstance();
        int iYear = now.get(Calendar.YEAR);
        int iMonth = now.get(Calendar.MONTH) + 1;
        int iDate = now.get(Calendar.DATE);

        born.setTime(birthTime);
        int iBornYear = born.get(Calendar.YEAR);
        int iBornMonth = born.get(Calendar.MONTH) + 1;
        int iBornDate = born.get(Calendar.DATE);
        int iAge = iYear - iBornYear;
        int iMonths = iMonth - iBornMonth;
        int iDates = iDate - iBornDate;
        if (iAge < 0)
            iAge = 0;
        // Subtracts a year when this year's birthday month is still ahead, or is the current month
        // with the day not yet reached.
        if (iMonths < 0 || (iMonths == 0 && iDates < 0)) {
            return iAge - 1;
        }
        return iAge;
    }

    /**
     * Builds a year and month picker dialog. Confirm turns the choice into the birthday text and
     * pendingAge, and rejects the "---" entries.
     */
    public void showDateDialog(final Activity activity) {

        try {
            // The lists are filled on the first call only; later calls reuse the same entries.
            if (needInitLists) {
                for (int i = 1900; i <= 2100; i++) {

                    yearList.add(String.valueOf(i));
                }

                // 1900..2100 gives 201 years. "---" inserted at index 95 makes 202 entries, so
                // picker value 95 is 1994, 96 is "---" and 97 is 1995. Months get "---" at index
                // 5, making 13 entries with value 6 as the blank.
                yearList.add(95, "---");
                for (int i = 1; i <= 12; i++) {
                    monthList.add(String.valueOf(i));
                }
                monthList.add(5, "---");
                needInitLists = false;
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.torronex_dialog_agechoose, null);
            final NumberPicker picker = contentView.findViewById(R.id.torronex_numberPickerView);
            final NumberPicker picker2 = contentView.findViewById(R.id.torronex_numberPickerView2);
            final Button confim = contentView.findViewById(R.id.torronex_confim);
            picker.setDisplayedValues(yearList.toArray(new String[yearList.size()]));
            picker2.setDisplayedValues(monthList.toArray(new String[monthList.size()]));
            // Picker values are 1-based, so value v shows list index v - 1.
            picker.setMinValue(1);
            picker.setMaxValue(yearList.size());
            picker2.setMinValue(1);
            picker2.setMaxValue(monthList.size());
            // Both pickers start on their "---" entry, forcing a real choice.
            picker.setValue(96);
            picker2.setValue(6);

            // Blocks focus on the pickers' child views, so values are chosen only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            final Dialog dateDialog = new Dialog(activity, R.style.zenratra_MyDialogStyle);
            dateDialog.setContentView(contentView);

            dateDialog.setCanceledOnTouchOutside(false);
            dateDialog.setCancelable(false);
            // Replaces the default window background.
            dateDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dateDialog.show();


            // Sizes are given in dp and multiplied by density, e.g. a phone in portrait at density
            // 2.0 gets 600 x 700 px.
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            // Only an explicitly requested landscape or portrait is matched; any other requested
            // orientation takes the last branch.
            int ori = activity.getRequestedOrientation();
            //--------------------------平板类型-----------------------
            if (isPad(activity)) {

                if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    int widthTempScreen = (int) (350 * dm.density);
                    int heightTempScreen = (int) (400 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);

                } else if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
                    int widthTempScreen = (int) (350 * dm.density);
                    int heightTempScreen = (int) (430 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);
                } else {
                    int widthTempScreen = (int) (400 * dm.density);
                    int heightTempScreen = (int) (500 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);

                }
            }
            //--------------------------手机屏幕类型-----------------------
            else {
                if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    int widthTempScreen = (int) (400 * dm.density);
                    int heightTempScreen = (int) (300 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);

                } else if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
                    int widthTempScreen = (int) (300 * dm.density);
                    int heightTempScreen = (int) (350 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);
                } else {
                    int widthTempScreen = (int) (300 * dm.density);
                    int heightTempScreen = (int) (350 * dm.density);
                    dateDialog.getWindow().setLayout(widthTempScreen, heightTempScreen);

                }
            }

            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                }
            });
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                }
            });
            confim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y = picker.getValue();
                    int m = picker2.getValue();
                    String year = yearList.get(y - 1);
                    String month = monthList.get(m - 1);
                    // 选中 "---" 时不更新生日: the dialog stays open
                    if (y == 96 || m == 6) {
                        Toast.makeText(activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // yesButton is enabled once a real month and year are confirmed.
                    if (yesButton != null) yesButton.setEnabled(true);
                    int iy = Integer.parseInt(year);
                    int im = Integer.parseInt(month);
                    if (birthdayView != null) {
                        birthdayView.setText(getTimeOfYMD(iy, im) + " ");
                        // The day is fixed, so only the year and month drive the age.
                        pendingAge = getAgeFromBirthTime(converToDate(iy + "-" + im + "-13"));
                    }
                    dateDialog.dismiss();

                }
            });

        } catch (Exception e) {
            DLog.e(e);
        }

    }

    /**
     * Tablet when the screen layout size bits are LARGE or bigger.
     */
    public static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;//pad
        }
        return false;//mobile
    }

    /**
     * Returns null when parsing fails; getAgeFromBirthTime turns that null into 0.
     */
    public static Date converToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Guards the one-time filling of the picker lists, which live as long as the singleton does.
     */
    private boolean needInitLists = true;
    ArrayList<String> yearList = new ArrayList<>();
    ArrayList<String> monthList = new ArrayList<>();

    /**
     * Formats a year and 1-based month as MM/yyyy, e.g. 1995 and 6 give "06/1995".
     */
    public static String getTimeOfYMD(int year, int month) {

        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before month and year, so today's day number cannot push a shorter
        // month into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);//月份从0开始

        SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
        return sdf.format(cal.getTime());
    }

    /**
     * Compares today with a fixed cutoff day. Later years, and later months in the cutoff year,
     * return true; earlier ones return false. Within the cutoff month only the cutoff day itself
     * returns true. An exception, or any case not matched, also returns true.
     */
    @SuppressWarnings("unused")
    public boolean isNewUserHowPolicy() {
        try {
            int year;
            int month;
            int day;
            Time time = new Time();
            time.setToNow();
            year = time.year;
            month = time.month + 1;
            day = time.monthDay;
            if (DLog.isDebug())
                DLog.d("Coppa newUser currTime:year年: "+year+" month月: "+month+" day日: "+day);


            if (year > 2019) {
                return true;
            } else if (year < 2019) {
                return false;
            } else if (year == 2019) {
                if (month > 8) {
                    return true;
                } else if (month < 8) {
                    return false;
                } else if (month == 8) {
                    if (day == 31) {
                        return true;
                    } else if (day < 31) {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * 当前时间
     */

    public void getTime(final TimeCallBack callBack) {

        // Sends the default time zone ID as a query parameter and reports the response's checkTime
        // boolean to the callback; errors go to onFailure.
        TimeZone tz = TimeZone.getDefault();

        if (DLog.isDebug()) {
            DLog.d("TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID());
        }

        String url = "http://aos.timeservice.example/getTime?tz=" + tz.getID();
        HttpUtils.get(url, new JsonCallBack() {
            @Override
            protected void onSuccess(int code, JsonElement s) {

                try {
                    JsonObject jobj = s.getAsJsonObject();
                    // getAsBoolean throws when checkTime is missing or not a boolean, which the
                    // catch below turns into onFailure with the exception text.
                    boolean checktime = jobj.get("checkTime").getAsBoolean();

                    if (DLog.isDebug())
                        DLog.d(jobj.toString());

                    callBack.onResponse(checktime);

                } catch (Exception e) {
                    // A body without checkTime, or not an object, is a failure.
                    if (DLog.isDebug()) {
                        e.printStackTrace();
                    }
                    callBack.onFailure(String.valueOf(e.getLocalizedMessage()));
                }


            }

            @Override
            protected void onError(Call call, Response response, Exception e) {
                // Transport or HTTP errors pass an empty message to onFailure.
                callBack.onFailure("");
            }
        });
    }

    /*********    Coppa 隐私政策 end ***********/

    public void setDelayLoadAdsTime(int pTime){
        // Takes effect only when called before initDataConfig schedules its Timer, which then
        // clamps the value to 0..60 seconds.
        this.delayLoadVideoTime = pTime;
    }

    public int getAdmobBannerHeight(){
        // Returns the height of the ad size held by the banner singleton.
        return AdMobBanner.getInstance().getAdSize().getHeight();
    }

}
