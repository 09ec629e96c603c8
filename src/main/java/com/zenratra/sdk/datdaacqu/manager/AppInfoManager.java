/*
 * Collects app and device attributes into one synchronized map that lives as long as the manager
 * and is never cleared. Keys written once, such as country or IP, stay even when a later call
 * skips them. Values come from app metadata, package info, system build and locale data, the
 * shared cache and a reflectively called static method. First app version and UUID are created
 * once and then persisted in the cache. The advertising ID is fetched on a background thread that
 * writes into this same map, so it may arrive after the map has been returned. Any exception stops
 * filling and returns the map as it stands.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.MetaDataUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class AppInfoManager {
    private static final String TAG = "AppInfoManager";
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static AppInfoManager instance = null;

    /**
     * Synchronized because the advertising-ID thread writes into it while other code may be
     * reading the returned map. It is never cleared, so entries accumulate across calls.
     */
    private Map<String, String> appHashMap = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Holds the name read by the most recent appInfos call.
     */
    private String appName = "";


    public static AppInfoManager getInstance() {
        if (instance == null)
            instance = new AppInfoManager();
        return instance;
    }

    /**
     * 收集应用与设备信息
     */
    public Map<String, String> appInfos(final Context context) {

        try {

            // The version field is always the literal "1".
            appHashMap.put(EventConstant.VER.getName(), "1");

            // APP Name
            appName = AppUtils.getAppName(context);
            appHashMap.put(EventConstant.APP_NAME.getName(), appName);
            LogUtils.d(TAG + " => " + "Get APP_NAME: " + appName);


            // APPKEY
            String appKey = MetaDataUtils.getMetaDataInApp(context, "APP_KEY");
            appHashMap.put(EventConstant.APPKEY.getName(), appKey);
            LogUtils.d(TAG + " => " + "Get APPKEY: " + appKey);

            // 维护APP版本
            int versionCode = AppUtils.getVersionCode(context);
            appHashMap.put(EventConstant.APP_VERSION.getName(), String.valueOf(versionCode));
            LogUtils.d(TAG + " => " + "Get APP_VERSION: " + versionCode);

            // APP平台 1:Android
            appHashMap.put(EventConstant.APP_PLATFORM.getName(), "1");

            // APP包名
            String packageName = getPackageName(context);
            appHashMap.put(EventConstant.PACKAGE_NAME.getName(), packageName);
            LogUtils.d(TAG + " => " + "Get PACKAGE_NAME: " + packageName);

            // 首次版本
            boolean isFirstAppVersion = EventDataManager.cacheUtils.getBoolean("isFirstAppVersion");
            // On the first run the flag is false, so the current version code is stored and the
            // flag set. Afterwards the stored value is reused: installed at 12 and updated to 15,
            // it still reports "12". The version is written before the flag, so a failure between
            // the two leads to storing it again on the next call.
            if (!isFirstAppVersion) {
                int firstVersionCode = AppUtils.getVersionCode(context);
                EventDataManager.cacheUtils.put("FirstAppVersion", String.valueOf(firstVersionCode));
                appHashMap.put(EventConstant.FIRST_APP_VERSION.getName(), String.valueOf(firstVersionCode));
                EventDataManager.cacheUtils.putBoolean("isFirstAppVersion", true);
                LogUtils.d(TAG + " => " + "Get FIRST_APP_VERSION: " + isFirstAppVersion);
            } else {
                String firstAppVersionou = EventDataManager.cacheUtils.getString("FirstAppVersion");
                appHashMap.put(EventConstant.FIRST_APP_VERSION.getName(), firstAppVersionou);
            }

            // UUID(随机生成)
            String uuid = EventDataManager.cacheUtils.getString("UUID");
            // The UUID is generated once and persisted, so it stays the same for as long as the
            // cached value survives.
            if (uuid != null) {
                appHashMap.put(EventConstant.UUID.getName(), uuid);
            } else {
                uuid = UUID.randomUUID().toString();
                EventDataManager.cacheUtils.put("UUID", uuid);
                appHashMap.put(EventConstant.UUID.getName(), uuid);
            }
            LogUtils.d(TAG + " => " + "Get UUID: " + uuid);

            //adjust ID
            String adjust = getAdjustAdId();
            if (adjust != null && !TextUtils.isEmpty(adjust)) {
                appHashMap.put(EventConstant.ADJUST_ID.getName(), adjust);
            }
            LogUtils.d(TAG + " => " + "Get ADJUST_ID: " + adjust);

            // Google Advertising ID
            String gaid = EventDataManager.cacheUtils.getString("GAID");
            if (gaid != null) {
                appHashMap.put(EventConstant.GAID.getName(), gaid);
            } else {
                // The advertising ID lookup has to run off the main thread. On the first call GAID
                // is missing from the returned map, and it appears on later calls once the
                // background thread has written it. The map is synchronized, so that write and the
                // readers don't clash. The log line below prints the cached value, which is null on
                // that first call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            final String id = adInfo.getId();
                            EventDataManager.cacheUtils.put("GAID", id);
                            // If the lookup throws, nothing is cached, so the next call without a
                            // cached GAID starts a fresh thread and tries again.
                            appHashMap.put(EventConstant.GAID.getName(), id);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            LogUtils.d(TAG + " => " + "Get GAID: " + gaid);

            // 设备所在国家代码
            String country = EventDataManager.cacheUtils.getString("geo_cty");
            // Country and IP are only read from the cache here. When they are absent the key is
            // skipped, and any value put by an earlier call remains.
            if (country != null && !TextUtils.isEmpty(country)) {
                appHashMap.put(EventConstant.COUNTRY.getName(), country);
            }
            LogUtils.d(TAG + " => " + "Get getGeo: " + country);

            // ip地址
            String ip = EventDataManager.cacheUtils.getString("ip");
            if (ip != null && !TextUtils.isEmpty(ip)) {
                appHashMap.put(EventConstant.IP.getName(), ip);
            }
            LogUtils.d(TAG + " => " + "Get IP: " + ip);

            // 设备所使用的语言
            String language = Locale.getDefault().getLanguage();
            if (language != null && !TextUtils.isEmpty(language)) {
                // Any non-empty language code is stored in lowercase, and a null or empty code
                // falls back to "en".
                if (language.equals("zh")) {
                    appHashMap.put(EventConstant.LANGUAGE.getName(), "zh");
                } else {
                    String lowerLanguage = language.toLowerCase();
                    appHashMap.put(EventConstant.LANGUAGE.getName(), lowerLanguage);
                }
            } else {
                appHashMap.put(EventConstant.LANGUAGE.getName(), "en");
            }
            LogUtils.d(TAG + " => " + "Get LANGUAGE: " + language);

            // 设备制造商
            appHashMap.put(EventConstant.DEVICE_VENDER.getName(), Build.BRAND);

            // 设备型号
            appHashMap.put(EventConstant.DEVICE_NAME.getName(), Build.MODEL);

            // 设备操作系统
            appHashMap.put(EventConstant.OS_NAME.getName(), "android");

            // 设备系统版本
            appHashMap.put(EventConstant.OS_VERSION.getName(), Build.VERSION.RELEASE);

            // 时区
            // Signed whole hours, with the minutes where the offset has them: GMT+8, GMT-5, GMT+5:30.
            int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000);
            // Java's % keeps the sign, hence the Math.abs calls: -570 minutes gives "-" + 9 and,
            // since -570 % 60 is -30, ":30", so GMT-9:30. The offset is taken at the current
            // instant, so daylight saving is included.
            String timeZone = (offsetMinutes < 0 ? "-" : "+") + Math.abs(offsetMinutes) / 60
                    + (offsetMinutes % 60 != 0 ? ":" + Math.abs(offsetMinutes % 60) : "");
            appHashMap.put(EventConstant.TIMEZONE.getName(), "GMT" + timeZone);

            // 设备类型
            boolean pad = isPad(context);
            // The screen-size bits of the layout are compared with the large size class, so both
            // large and extra-large screens report "pad".
            if (pad) {
                appHashMap.put(EventConstant.DEVICE_TYPE.getName(), "pad");
            } else {
                appHashMap.put(EventConstant.DEVICE_TYPE.getName(), "phone");
            }

            LogUtils.d(TAG + " => " + "putAll appHashMap to eventMap.");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }

        return appHashMap;
    }

    /**
     * 获取当前应用的包名
     */
    private String getPackageName(Context context) {
        String packageName = null;
        try {
            // On any failure the method returns null, and that null is then stored under
            // PACKAGE_NAME.
            final PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }


    /**
     * 判断当前设备是手机还是平板
     *
     * @return 平板返回 True，手机返回 False
     */
    private static boolean isPad(Context context) {
        //屏幕尺寸
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return adjust AD Id
     */
    private String getAdjustAdId() {
        try {
            // A null parameter-type array selects the no-argument public static method, and its
            // result is cast to String.
            return (String) invokeStaticMethod("com.adjust.sdk.Adjust","getAdid",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The class is resolved by name at run time, so the call compiles and runs without that
     * library; a missing class throws ClassNotFoundException to the caller.
     */
    private Object invokeStaticMethod(String className, String methodName, Class[] paramClasses, Object... result) throws Exception {
        Class _class = Class.forName(className);
        return invokeMethod(_class, methodName, null, paramClasses, result);
    }

    private Object invokeMethod(Class _class, String methodName, Object _object, Class[] paramClasses, Object... result) throws Exception {
        // getMethod looks only at public methods, including inherited ones. A null target object
        // makes invoke call the method statically.
        Method method = _class.getMethod(methodName, paramClasses);
        if (method == null) {
            return null;
        }
        return method.invoke(_object, result);
    }

}
