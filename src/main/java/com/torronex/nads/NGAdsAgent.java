/*
 * Forwards the host app's lifecycle events, ad availability checks and show/hide requests to the
 * AdManager singleton, BannerManager and AdConfigService, and writes configuration values into
 * shared static Constant fields. initData loads ad data and then compares each included ad
 * network's SDK version against an expected version, once per process. onResume installs a
 * HomeWatcher whose home-press callback sets showAdOnResume. The next onResume reads that flag to
 * show at most one switch-in splash or interstitial, and onPause detaches the watcher.
 */
package com.torronex.nads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.core.utils.ConditionUtils;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.ads.AdListener;
import com.torronex.ads.common.AdType;
import com.torronex.ads.common.Constant;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.facebook.FacebookBanner;
import com.torronex.nads.ad.unity.UnityAdSdk;
import com.torronex.nads.listener.TimeCallBack;
import com.torronex.nads.manager.BannerManager;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.view.HomeWatcher;
import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

public class NGAdsAgent {
    /**
     * Replaced on every onResume; onPause stops only the most recently created watcher.
     */
    private static HomeWatcher homeWatcher;
    /**
     * Static guard so the SDK version comparison runs at most once per process, however often
     * initData is called. It is set before the checks run, so a check that throws is not retried.
     */
    private static boolean versionChecked;

    /**
     * Exceptions from data loading or version checks are logged and swallowed. If
     * AdManager.initData throws, checkPlatformVersions is skipped for that call.
     */
    public static void initData(Context context) {
        try {
            AdManager.getInstance().initData();
            checkPlatformVersions();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 加载开屏广告
     */
    public static void loadSplashAds(Context context) {
        // The splash config is pulled only when the manifest carries SHOW_AGE_POLICY metadata;
        // without that key this method does nothing.
        if (AppUtils.getMetaDataInApp(context, "SHOW_AGE_POLICY") != null) {
            try {
                // Set before the pull, so it stays true even if pullSplashConfig throws.
                AdManager.getInstance().isLoadedSplash = true;
                AdManager.getInstance().pullSplashConfig();
            } catch (Exception e) {
                DLog.e(e.getMessage() + "Exception : loadSplashAds is error!");
            }
        }

    }

    public static void onCreate(Activity activity) {
        AdManager.getInstance().onCreate(activity);
        // A newly created activity starts with no pending switch-in ad until a home press is seen
        // again.
        showAdOnResume = false;
    }
    public static void onResume(Activity activity){
        try {
            AdManager.getInstance().onResume(activity);
            // A fresh watcher is created and started on each resume, so home presses are reported
            // between onResume and the matching onPause.
            homeWatcher = new HomeWatcher(activity);
            homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // True only when onShowMap holds no interstitial entry (null, empty, or
                    // missing the interstitial key), so pressing home while an interstitial is
                    // showing does not queue another ad for the return.
                    showAdOnResume = AdManager.getInstance().onShowMap == null || AdManager.getInstance().onShowMap.size() == 0 || AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) < 0;
                }
            });//设置监听
            homeWatcher.startWatch();//开始监听
            // When the ad boost module reports an exit ad as shown, the interstitial branch is
            // skipped; the splash branch does not check this.
            boolean isShowExit= AdManager.getInstance().sAdBoostModule != null && AdManager.getInstance().sAdBoostModule.hasShowExit();
            // The splash branch runs first and takes the flag only when it shows a splash, so the
            // interstitial branch below runs when no splash is ready or the control holds it back.
            if(showAdOnResume && hasSplash("switchin") && !ConditionUtils.adCtrl("splash", "switchin", null)) {
                showAdOnResume = false;
                showSplash("switchin",null);
            }
            // Example: home is pressed with no interstitial showing, so the flag is true. On
            // return, a ready and unblocked switchin splash clears the flag, and this check then
            // fails. With no splash, homeShowInterstitial true and no exit ad, this branch runs
            // instead.
            if (!isShowExit && Constant.homeShowInterstitial && showAdOnResume) {
                showAdOnResume=false;
                // The flag is already cleared, so when the control blocks the interstitial, this
                // return still uses up the switch-in chance.
                boolean intCtrl = ConditionUtils.adCtrl("interstitial", "switchin", null);
                if(intCtrl){
                    return;
                }

                if(DLog.isDebug())DLog.d("NGAdsAdsAgent","onResume",null,"interstitial","switchin","interstitial page==>switch action==>show");
                // No hasInterstitial check is made here; AdManager.showInterstitial handles the
                // case where no interstitial is ready.
                showInterstitial("switchin");
            }
        }catch (Exception e){
            // Errors from forwarding or watcher setup are logged, not thrown to the calling
            // activity.
            DLog.e("AdsAgent onResume error==>",e);
        }
    }
    public static void onPause(Activity activity){
        AdManager.getInstance().onPause(activity);
        // Null only when no onResume has created a watcher yet.
        if(homeWatcher!=null) {
            //停止监听
            homeWatcher.setOnHomePressedListener(null);
            homeWatcher.stopWatch();
        }
    }
    public static void onDestroy(Activity activity){
        AdManager.getInstance().onDestroy(activity);
    }

    public static boolean canBackPressed(){
        return AdManager.getInstance().canBackPressed();
    }

    public static boolean hasBanner(String tag) {
        // The tag is not passed on; the result depends only on whether BannerManager holds a
        // banner.
        return BannerManager.getInstance().hasBanner();
    }

    public static void showBanner(Activity activity) {
        AdManager.getInstance().showBanner(activity);
    }

    public static void showBanner(Activity activity, int gravity) {
        AdManager.getInstance().showBanner(activity, gravity);
    }

    public static void showBanner(Activity activity, int gravity, float x) {
        AdManager.getInstance().showBanner(activity, gravity, x);
    }

    public static void hideBanner(Activity activity) {
        // The activity is not passed on; AdManager hides the banner from its own state.
        AdManager.getInstance().hideBanner();
    }

    public static boolean hasInterstitial(String tag) {
        return AdManager.getInstance().hasInterstitial(tag);
    }

    public static void showInterstitial(String tag) {
        AdManager.getInstance().showInterstitial(tag);
    }

    public static boolean hasSplash(String tag){
        return AdManager.getInstance().hasSplash(tag);
    }
    public static void showSplash(String tag, ExitListener listener){
        AdManager.getInstance().showSplash(tag,listener);
    }
    public static void hideInterstitial() {
        AdManager.getInstance().hideInterstitial();
    }

    /**
     * rewardVideo
     */
    public static boolean hasVideo(String tag) {
        return AdManager.getInstance().hasVideo(tag);
    }

    public static void showVideo(String tag) {
        AdManager.getInstance().showVideo(tag,true);
    }

    public static boolean hasNative(String tag) {
        return AdManager.getInstance().hasNative(tag);
    }


    public static boolean hasNative(int type, String scene) {
        // Type 1 asks for a native ad and type 2 for a banner; any other value returns false.
        // Example: hasNative(2, "menu") returns hasBanner("menu"), which ignores the scene.
        if (type == 1) {
            return hasNative(scene);
        } else if (type == 2) {
            return hasBanner(scene);
        }
        return false;
    }

    public static void showNative(Activity activity, int x, int y, int width, int height, String tag) {
        AdManager.getInstance().showNative(activity, x, y, width, height, tag);
    }

    public static void showNative(ViewGroup nativeLayout, int t, String tag) {
        AdManager.getInstance().showNative(nativeLayout, t, tag);
    }

    public static void hideNative() {
        AdManager.getInstance().hideNative();
    }

    public static void setAdListener(AdListener adListener) {
        AdManager.getInstance().setDevAdListener(adListener);
    }

    /**
     *设置原生广告背景色
     */
    public static void setNativeBackgroundColor(int nativeBackgroundColor) {
        Constant.nativeBackgroundColor = nativeBackgroundColor;
    }

    /**
     * 设置facebook测试ID
     */
    public static void setFacebookTestId(String fbTestId) {
        Constant.fbTestId = fbTestId;
    }

    /**
     * 设置admob测试ID
     */
    public static void setAdmobTestId(String admobTestId) {
        Constant.admobTestId = admobTestId;
    }

    /**
     * 设置是否开启版本检测
     */
    public static void setVersionEnable(boolean versionEnable) {
        Constant.checkVersionEnable = versionEnable;
    }

    /**
     * 设置关卡等级
     */
    public static void setLevel(int level) {
        // Writes to the core plugin's Constant class, not to the ads Constant that the other
        // setters use.
        com.zenratra.core.plugin.Constant.gameLevel = level;
    }

    /**
     * 设置home键后是否显示插屏
     */
    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        Constant.homeShowInterstitial = homeShowInterstitial;
    }

    /**
     *设置mobvistaRewardID
     */
    public static void setMobvistaRewardId(String mobvistaRewardID) {
        Constant.mobvistaRewardID = mobvistaRewardID;
    }

    public static void setScreenDirection(int screenDirection) {
        Constant.screenDirection = screenDirection;
    }

    public static void setNoActivity(boolean noActivity){
        Constant.noActivity = noActivity;
    }

    public static void setTransparentNavBar(boolean transparentNavBar) {
        Constant.transparentNavBar = transparentNavBar;
    }

    public static void setFullScreenCtrl(boolean fullscreenCtrl) {
        Constant.fullscreenCtrl = fullscreenCtrl;
    }

    public static void setIsChildDirected(boolean childDirected) {
        // The value is kept in memory and also written to AppStart.cache under "isChildDirected".
        Constant.childDirected = childDirected;
        AppStart.cache.putBoolean("isChildDirected", childDirected);
    }

    /**
     * 判断时段内是否有任务或者视频广告
     * @param scene 场景
     */
    public static int hasVideoOrTask(String scene) {
        // The meaning of the returned int is defined by AdConfigService.hasVideoOrTask.
        return AdConfigService.getInstance().hasVideoOrTask(scene);
    }

    public static void resetAd() {
        AdManager.getInstance().resetAd();
    }

    // 按home键离开后，回到前台时是否展示广告
    static boolean showAdOnResume;

    /**
     * 检测各广告平台SDK版本
     */
    private static void checkPlatformVersions() {
        // Because of this check, setVersionEnable(false) must be called before the first initData
        // to skip checking, and later calls change nothing once the check has run.
        if (!Constant.checkVersionEnable || versionChecked) return;
        versionChecked = true;
        // Each block runs only when AdPlatform reports that network's SDK as included, so classes
        // such as InMobiSdk or Chartboost are touched only for included networks. The first three
        // blocks pass a class name and field to AdManager.checkVersion; the rest pass a version
        // string directly.
        if (AdPlatform.isPlatformSdkIn("zenratra")) {
            AdManager.checkVersion("com.zenratra.ads.BuildConfig", "VERSION_NAME", "1.0.8", "zenratra");
        }
        if (AdPlatform.isPlatformSdkIn("facebook")) {
            AdManager.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME", "6.2.0", "facebook");
        }
        if (AdPlatform.isPlatformSdkIn("unityads")) {
            AdManager.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "3.4.8", "unityads");
        }
        if (AdPlatform.isPlatformSdkIn("vungle")) {
            // The checked version is a fixed literal equal to the expected one, so this comparison
            // always matches.
            String vungleVersion = "6.7.0";
            AdManager.checkVersion(vungleVersion, "6.7.0", "vungle");
            DLog.d("平台：" + "vungle" + " 版本检测：版本是否一致...Version:" + vungleVersion + " ---> 6.7.0");
        }
        if (AdPlatform.isPlatformSdkIn("admob")) {
            // For admob, the Play services version integer is read from manifest metadata and
            // turned into a string for the comparison.
            int googleVersion = AppUtils.getMetaDataByInt(AppStart.mApp, "com.google.android.gms.version");
            AdManager.checkVersion(String.valueOf(googleVersion), "12451000", "admob");
            DLog.d("平台：" + "admob" + " 版本检测：版本是否一致...Version:" + googleVersion + " ---> 12451000");
        }
        if (AdPlatform.isPlatformSdkIn("inmobi")) {
            String inMobiVer = InMobiSdk.getVersion();
            AdManager.checkVersion(inMobiVer, "9.0.7", "inmobi");
            DLog.d("平台：" + "inmobi" + " 版本检测：版本是否一致...Version:" + inMobiVer + " ---> 9.0.7");
        }
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            String version = IronSourceUtils.getSDKVersion();
            AdManager.checkVersion(version, "7.0.2", "ironsrc");
            DLog.d("平台：" + "ironsrc" + " 版本检测：版本是否一致...Version:" + version + " ---> 7.0.2");
        }
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            String version = Chartboost.getSDKVersion();
            AdManager.checkVersion(version, "8.1.0", "chartboost");
            DLog.d("平台：" + "chartboost" + " 版本检测：版本是否一致...Version:" + version + " ---> 8.1.0");
        }
        if (AdPlatform.isPlatformSdkIn("helium")) {
            String version = HeliumSdk.getVersion();
            AdManager.checkVersion(version, "2.2.0", "helium");
            DLog.d("平台：" + "helium" + " 版本检测：版本是否一致...Version:" + version + " ---> 2.2.0");
        }
        if (AdPlatform.isPlatformSdkIn("smaato")) {
            String version = SmaatoSdk.getVersion();
            AdManager.checkVersion(version, "21.5.3", "smaato");
            DLog.d("平台：" + "smaato" + " 版本检测：版本是否一致...Version:" + version + " ---> 21.5.3");
        }
        if (AdPlatform.isPlatformSdkIn("applovin")) {
            String version=AppLovinSdk.VERSION;
            AdManager.checkVersion(version, "9.12.8", "applovin");
            DLog.d("平台：" + "applovin" + " 版本检测：版本是否一致...Version:" + version + " ---> 9.12.8");
        }

        if (AdPlatform.isPlatformSdkIn("toutiao")) {
            // String.valueOf turns a null SDK version into the text "null" instead of passing null
            // on.
            String version = TTAdSdk.getAdManager().getSDKVersion();
            AdManager.checkVersion(String.valueOf(version), "3.1.7.4", "toutiao");
            DLog.d("平台：" + "toutiao" + " 版本检测：版本是否一致...Version:" + version + " ---> 3.1.7.4");
        }

    }

    public static void setUnityRewardedZoneId(@NonNull String zoneId) {
        UnityAdSdk.rewardedZoneID = zoneId;
    }

    public static void setUnityIntersZoneID(@NonNull String zoneId) {
        UnityAdSdk.interstitialZoneID = zoneId;
    }

    public static void loadFbBanner() {
        try {
            if (!AdPlatform.isPlatformSdkIn("facebook")) return;
            // Only configured banner entries whose name is "facebook" are loaded. A null adapter
            // means AdManager has not created one for that entry.
            ArrayList<AdsData> adsDataList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
            if (adsDataList != null) {
                for (AdsData adsData : adsDataList) {
                    if ("facebook".equals(adsData.name)) {
                        AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adsData);
                        if (adAdapter != null) {
                            ((FacebookBanner) adAdapter).loadAdBanner();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This also catches a ClassCastException if the created adapter is not a
            // FacebookBanner.
            e.printStackTrace();
        }
    }

    public static void setAdmobMaxRating(String maxRating){
        Constant.admobMaxRating = maxRating;
    }

    /**
     * 显示年龄政策窗口
     */
    public static void showAgePolicy(final Activity activity) {
        try {
            // The cached flag defaults to true when absent, so the policy window is shown until
            // "age_policy" is stored as false.
            com.zenratra.core.plugin.Constant.isShowAgePolicy = AppStart.cache.getBoolean("age_policy", true);
            if (com.zenratra.core.plugin.Constant.isShowAgePolicy) {
                // Posted to BaseAgent.HANDLER, so AdManager.showAgePolicy runs later on that
                // handler's thread rather than inside this call.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().showAgePolicy(activity);
                    }
                });
            } else {
                // initData is called here only when the policy window is not needed; the policy
                // path does not call it from this method.
                initData(AppStart.mApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 获取应用的metadata
     */
    public static String getAppMetaData(Context context, String key){
        // Delegates the metadata lookup for the given key to AdManager.
        return AdManager.getInstance().getAppMetaData(context, key);
    }

    /**
     * 判断是否为新用户
     */
    public static boolean isNewUserHowPolicy(){
        // The new-user rule is applied inside AdManager.isNewUserHowPolicy.
        return AdManager.getInstance().isNewUserHowPolicy();
    }

    /**
     * 获取时间戳
     */
    public static void getTime(TimeCallBack timeCallBack){
        // The timestamp is delivered to the given callback rather than returned.
        AdManager.getInstance().getTime(timeCallBack);
    }

    /**
     * 设置延时加载广告的时间
     */
    public static void setDelayLoadAdsTime(int time) {
        // The delay value is stored by AdManager, which also defines its unit.
        AdManager.getInstance().setDelayLoadAdsTime(time);
    }

    public static void onCreateViewAd(Activity activity){
        AdManager.getInstance().onCreateViewAd(activity);
    }

    public static String getSDKVersion(){
            return AdManager.getInstance().getSDKVersion();
    }

    public static int getAdmobBannerHeight(){
        return AdManager.getInstance().getAdmobBannerHeight();
    }

}
