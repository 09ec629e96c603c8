/*
 * Reports whether an ad platform's SDK is in the app, looked up by name, and keeps each answer in
 * a per-platform static state for the rest of the process. isPlatformSdkIn first loads the
 * comma-separated LOAD_ADS_PLATFORM list. It prefers the value held in AppStart.cache and falls
 * back to the manifest meta-data read through AdManager, then splits the list once into arrayList.
 * For most platforms, a non-empty list that omits the platform's name settles the answer as absent
 * without any class lookup. Otherwise classExists probes one marker class of that SDK by
 * reflection. NAME_ADBOOST and NAME_DATA skip the list and are always probed on their first query.
 */
package com.torronex.nads;

import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

public class AdPlatform {
    /**
     * NAME_ADBOOST is a compile-time constant, so its value is inlined here and this initializer
     * sees it even though the field is declared further down. String.hashCode is defined by the
     * language, so this number is the same on every run.
     */
    public static final int NAME_ADBOOST_HASH = AdPlatform.NAME_ADBOOST.hashCode();
    /**
     * These strings are the names isPlatformSdkIn accepts. They must stay compile-time constants
     * because the switch uses them as case labels. NAME_ADNATIVE and NAME_A4G are answered as
     * NAME_ADMOB, and NAME_NVUNGLE as NAME_VUNGLE.
     */
    public final static String NAME_A4G = "a4g";
    public final static String NAME_ADBOOST = "fineadboost";
    public final static String NAME_ADMOB = "admob";
    public final static String NAME_ADNATIVE = "adnative";
    public final static String NAME_APPLOVIN = "applovin";
    public final static String NAME_CHARTBOOST = "chartboost";
    public final static String NAME_DATA = "fine_data";
    public final static String NAME_FACEBOOK = "facebook";
    public final static String NAME_FBIDDING = "fbidding";
    public final static String NAME_ZENRATRA = "zenratra";
    public final static String NAME_HELIUM = "helium";
    public final static String NAME_INMOBI = "inmobi";
    public final static String NAME_IRONSOURCE = "ironsrc";
    public final static String NAME_NVUNGLE = "nvungle";
    public final static String NAME_SMAATO = "smaato";
    public final static String NAME_TOUTIAO = "toutiao";
    public final static String NAME_UNITY = "unityads";
    public final static String NAME_VUNGLE = "vungle";

    //0未检测/1加载SDK成功/-1没有SDK或没有检测的必要
    private static String adsPlatformList;
    /**
     * Each state is 0 until the first query for its platform. That query sets it to 1 or -1, and
     * later queries only read it, so an answer never changes within the process even if the list
     * or the classpath would now give another. Aliased names share one field.
     */
    private static int adBoostState = 0;
    private static int fineDataState = 0;
    private static int admobState = 0;
    private static int facebookState = 0;
    private static int fbiddingState = 0;
    private static int vungleState = 0;
    private static int unityAdsState = 0;
    private static int ironSourceState = 0;
    private static int chartboostState = 0;
    private static int heliumState = 0;
    private static int inmobiState = 0;
    private static int zenraTraState = 0;
    private static int applovinState = 0;
    private static int smaatoState = 0;
    private static int toutiaoState = 0;
    /**
     * Holds the list's tokens exactly as split on commas, with no trimming. For example, "admob,
     * facebook" yields "admob" and " facebook", and only the first equals a platform constant. The
     * list is filled only while it is empty, so it keeps the tokens of the first non-empty list it
     * sees.
     */
    public static ArrayList<String> arrayList = new ArrayList<String>();

    /**
     * LOAD_ADS_PLATFORM=admob,facebook
     */
    public static boolean isPlatformSdkIn(String platform) {
        // Stays false unless the matching case finds its state equal to 1. A name that matches no
        // case leaves it false.
        boolean isSdkIn = false;

        // Any exception while reading the list is logged and swallowed, and the switch still runs.
        // If adsPlatformList was never set, the adsPlatformList != null guards in each case send
        // the platform to the class probe instead of ruling it out.
        try {
            // The cache is read on every call, so a value stored under load_ads_platform by other
            // code takes precedence over the manifest. The manifest is consulted only when the
            // cache holds no entry.
            adsPlatformList = AppStart.cache.getString("load_ads_platform");
            if (adsPlatformList == null) {
                adsPlatformList = AdManager.getInstance().getAppMetaData(AppStart.mApp, "LOAD_ADS_PLATFORM");
                // A missing meta-data entry is cached as an empty string, so later calls find a
                // non-null value and skip the manifest lookup. An empty list means no platform is
                // ruled out by the list, and each one is probed by reflection.
                if (adsPlatformList == null)
                    adsPlatformList = "";
                AppStart.cache.put("load_ads_platform", adsPlatformList);
            }
            // This runs only while arrayList is empty. If the cached string later changes, the
            // emptiness checks in the cases follow the new string while contains() still uses the
            // old tokens. With "admob,facebook", arrayList becomes ["admob", "facebook"].
            if (arrayList.isEmpty() && adsPlatformList != null && !TextUtils.isEmpty(adsPlatformList)) {
                //配置META_DATA且不为空时
                String[] platforms = adsPlatformList.split(",");
                if (platforms != null) {
                    for (String s : platforms) {
                        // Duplicates and interior empty tokens are added as they are. For example,
                        // "admob,,facebook" adds an empty string between the two names, and it
                        // matches no platform.
                        arrayList.add(s);
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            // A null platform makes the String switch throw NullPointerException. The catch below
            // logs it, and the method returns false.
            switch (platform) {
                // NAME_ADBOOST ignores the configured list. Its first query always probes the
                // marker class, whatever the list says.
                case NAME_ADBOOST:
                    if (adBoostState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADBOOST + " Start reflection detection.....");
                        if (adBoostState == 0)
                            adBoostState = classExists("com.torronex.adboost.SelfAgent") ? 1 : -1;
                        if (adBoostState == 1) isSdkIn = true;
                    } else {
                        // Later queries only read the stored state, so reflection runs at most
                        // once for each state field.
                        if (adBoostState == 1)
                            isSdkIn = true;
                    }
                    break;
                // NAME_DATA also bypasses the list and depends only on whether its marker class
                // can be loaded.
                case NAME_DATA:
                    if (fineDataState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_DATA + " Start reflection detection.....");
                        if (fineDataState == 0)
                            fineDataState = classExists("com.zenratra.analytics.DataAgent") ? 1 : -1;
                        if (fineDataState == 1) isSdkIn = true;
                    } else {
                        if (fineDataState == 1)
                            isSdkIn = true;
                    }
                    break;
                // Three names share admobState, and the list is checked only for NAME_ADMOB. With
                // the list "adnative", a query for NAME_ADNATIVE still sets admobState to -1,
                // because "admob" is not in arrayList.
                case NAME_ADMOB:
                case NAME_ADNATIVE:
                case NAME_A4G:
                    if (admobState == 0) {
                        // A platform is ruled out without reflection only when a non-empty list
                        // exists and lacks its name. Being listed does not make the platform
                        // present; it only lets the class probe below decide.
                        if (!arrayList.contains(NAME_ADMOB) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ADMOB + "(" + NAME_ADNATIVE + ")  No reflection detection is required.....");
                            // Once set here, -1 holds for the rest of the process, even if the
                            // cached list is later changed to include this platform.
                            admobState = -1;
                            // admobState was set to -1 just above, so this always leaves the
                            // result false.
                            isSdkIn = admobState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADMOB + "(" + NAME_ADNATIVE + ")  Start reflection detection.....");
                            if (admobState == 0)
                                admobState = classExists("com.google.android.gms.ads.AdActivity") ? 1 : -1;
                            if (admobState == 1) isSdkIn = true;
                        }
                    } else {
                        if (admobState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_FACEBOOK:
                    if (facebookState == 0) {
                        if (!arrayList.contains(NAME_FACEBOOK) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FACEBOOK + " No reflection detection is required.....");
                            facebookState = -1;
                            isSdkIn = facebookState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FACEBOOK + " Start reflection detection.....");
                            if (facebookState == 0)
                                facebookState = classExists("com.facebook.ads.Ad") ? 1 : -1;
                            if (facebookState == 1) isSdkIn = true;
                        }
                    } else {
                        if (facebookState == 1)
                            isSdkIn = true;
                    }
                    break;
                // NAME_FBIDDING has its own state and its own list entry, separate from
                // NAME_FACEBOOK. With the list "facebook", a first query for NAME_FBIDDING sets
                // fbiddingState to -1 and returns false.
                case NAME_FBIDDING:
                    if (fbiddingState == 0) {
                        if (!arrayList.contains(NAME_FBIDDING) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FBIDDING + " No reflection detection is required.....");
                            fbiddingState = -1;
                            isSdkIn = fbiddingState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FBIDDING + " Start reflection detection.....");
                            if (fbiddingState == 0)
                                fbiddingState = classExists("com.facebook.biddingkit.bidders.BidderWithNotifier") ? 1 : -1;
                            if (fbiddingState == 1) isSdkIn = true;
                        }
                    } else {
                        if (fbiddingState == 1)
                            isSdkIn = true;
                    }
                    break;
                // NAME_NVUNGLE shares vungleState and is judged by whether NAME_VUNGLE is in the
                // list, not by its own name.
                case NAME_NVUNGLE:
                case NAME_VUNGLE:
                    if (vungleState == 0) {
                        if (!arrayList.contains(NAME_VUNGLE) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_VUNGLE + "(" + NAME_NVUNGLE + ") No reflection detection is required.....");
                            vungleState = -1;
                            isSdkIn = vungleState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_VUNGLE + "(" + NAME_NVUNGLE + ") Start reflection detection.....");
                            if (vungleState == 0)
                                vungleState = classExists("com.vungle.warren.Vungle") ? 1 : -1;
                            if (vungleState == 1) isSdkIn = true;
                        }
                    } else {
                        if (vungleState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_UNITY:
                    if (unityAdsState == 0) {
                        // Example: with the list "admob,facebook", a first query for NAME_UNITY
                        // sets unityAdsState to -1 and returns false without reflection. A query
                        // for NAME_FACEBOOK instead reaches its class probe.
                        if (!arrayList.contains(NAME_UNITY) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_UNITY + " No reflection detection is required.....");
                            unityAdsState = -1;
                            isSdkIn = unityAdsState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_UNITY + " Start reflection detection.....");
                            if (unityAdsState == 0)
                                unityAdsState = classExists("com.unity3d.ads.UnityAds") ? 1 : -1;
                            if (unityAdsState == 1) isSdkIn = true;
                        }
                    } else {
                        if (unityAdsState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_IRONSOURCE:
                    if (ironSourceState == 0) {
                        if (!arrayList.contains(NAME_IRONSOURCE) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_IRONSOURCE + " No reflection detection is required.....");
                            ironSourceState = -1;
                            isSdkIn = ironSourceState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_IRONSOURCE + " Start reflection detection.....");
                            if (ironSourceState == 0)
                                ironSourceState = classExists("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
                            if (ironSourceState == 1) isSdkIn = true;
                        }
                    } else {
                        if (ironSourceState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_CHARTBOOST:
                    if (chartboostState == 0) {
                        if (!arrayList.contains(NAME_CHARTBOOST) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_CHARTBOOST + " No reflection detection is required.....");
                            chartboostState = -1;
                            isSdkIn = chartboostState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_CHARTBOOST + " Start reflection detection.....");
                            if (chartboostState == 0)
                                chartboostState = classExists("com.chartboost.sdk.Chartboost") ? 1 : -1;
                            if (chartboostState == 1) isSdkIn = true;
                        }
                    } else {
                        if (chartboostState == 1)
                            isSdkIn = true;
                    }
                    break;
                // NAME_HELIUM and NAME_CHARTBOOST are decided separately, each by its own list
                // entry, its own state field and its own marker class.
                case NAME_HELIUM:
                    if (heliumState == 0) {
                        if (!arrayList.contains(NAME_HELIUM) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_HELIUM + " No reflection detection is required.....");
                            heliumState = -1;
                            isSdkIn = heliumState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_HELIUM + " Start reflection detection.....");
                            if (heliumState == 0)
                                heliumState = classExists("com.chartboost.heliumsdk.HeliumSdk") ? 1 : -1;
                            if (heliumState == 1) isSdkIn = true;
                        }
                    } else {
                        if (heliumState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_INMOBI:
                    if (inmobiState == 0) {
                        if (!arrayList.contains(NAME_INMOBI) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_INMOBI + " No reflection detection is required.....");
                            inmobiState = -1;
                            isSdkIn = inmobiState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_INMOBI + " Start reflection detection.....");
                            if (inmobiState == 0)
                                inmobiState = classExists("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
                            if (inmobiState == 1) isSdkIn = true;
                        }
                    } else {
                        if (inmobiState == 1)
                            isSdkIn = true;
                    }
                    break;
                // NAME_ZENRATRA follows the same list-then-probe rule as the third-party
                // platforms, unlike NAME_ADBOOST and NAME_DATA.
                case NAME_ZENRATRA:
                    if (zenraTraState == 0) {
                        if (!arrayList.contains(NAME_ZENRATRA) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ZENRATRA + " No reflection detection is required.....");
                            zenraTraState = -1;
                            isSdkIn = zenraTraState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ZENRATRA + " Start reflection detection.....");
                            if (zenraTraState == 0)
                                zenraTraState = classExists("com.zenratra.ads.FineSdk") ? 1 : -1;
                            if (zenraTraState == 1) isSdkIn = true;
                        }
                    } else {
                        if (zenraTraState == 1)
                            isSdkIn = true;
                    }
                    break;
                case NAME_APPLOVIN:
                    if (applovinState == 0) {
                        if (!arrayList.contains(NAME_APPLOVIN) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_APPLOVIN + " No reflection detection is required.....");
                            applovinState = -1;
                            isSdkIn = applovinState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_APPLOVIN + " Start reflection detection.....");
                            if (applovinState == 0)
                                applovinState = classExists("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
                            if (applovinState == 1) isSdkIn = true;
                        }
                    } else {
                        if (applovinState == 1)
                            isSdkIn = true;
                    }
                    break;
                // The list token must be exactly "toutiao". Any other spelling in the list rules
                // this platform out before the class probe is tried.
                case NAME_TOUTIAO:
                    if (toutiaoState == 0) {
                        if (!arrayList.contains(NAME_TOUTIAO) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_TOUTIAO + " No reflection detection is required.....");
                            toutiaoState = -1;
                            isSdkIn = toutiaoState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_TOUTIAO + " Start reflection detection.....");
                            if (toutiaoState == 0)
                                toutiaoState = classExists("com.bytedance.sdk.openadsdk.TTAdSdk") ? 1 : -1;
                            if (toutiaoState == 1) isSdkIn = true;
                        }
                    } else {
                        if (toutiaoState == 1)
                            isSdkIn = true;
                    }
                    break;
                // A new platform needs a name constant, a state field starting at 0, and a case of
                // this same shape.
                case NAME_SMAATO:
                    if (smaatoState == 0) {
                        if (!arrayList.contains(NAME_SMAATO) && adsPlatformList != null && !adsPlatformList.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_SMAATO + " No reflection detection is required.....");
                            smaatoState = -1;
                            isSdkIn = smaatoState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_SMAATO + " Start reflection detection.....");
                            if (smaatoState == 0)
                                smaatoState = classExists("com.smaato.sdk.core.SmaatoSdk") ? 1 : -1;
                            if (smaatoState == 1) isSdkIn = true;
                        }
                    } else {
                        if (smaatoState == 1)
                            isSdkIn = true;
                    }
                    break;
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        // The result is true only when the matching state ended at 1.
        return isSdkIn;
    }

    /**
     * @param className ：类全名
     * @desc 判断某个类是否存在
     */
    private static boolean classExists(String className) {
        try {
            // The one-argument Class.forName initializes the class it finds, using the class
            // loader of AdPlatform.
            Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Only ClassNotFoundException counts as absent. Other failures while loading or
            // initializing the class propagate instead of returning false.
            return false;
        }
        return true;
    }
}
