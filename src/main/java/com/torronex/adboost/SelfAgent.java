/*
 * A static facade that an app calls from its activity lifecycle and UI code to drive self-served
 * ads: offers, more-apps, push, native data, icon and exit ads, tasks, and settings kept in
 * SelfConstant. onCreate runs its setup only on the first call; every call still reaches
 * IconManager. onResume checks tasks and counts launches from push clicks. Most has and get
 * methods first ask adCtrl, which blocks when offline or when ConditionUtils says so. UI work is
 * posted through runOnUiThread by the small Runnable classes at the end.
 */
package com.torronex.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.zenratra.analytics.DataAgent;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.TaskActiveListener;
import com.zenratra.core.utils.ConditionUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.DeviceUtils;
import com.zenratra.utils.MiscUtils;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.adboost.listener.IconClickListener;
import com.torronex.adboost.model.AdConfig;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.NativeAdData;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.receiver.PackageReceiver;
import com.torronex.adboost.utils.EventUtils;
import com.torronex.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自处理代理类
 */

public class SelfAgent {

    /**
     * Set before the cache check in onCreate, so if AppStart.cache is null on the first call,
     * setup is skipped for the rest of the process.
     */
    private static boolean isInit;
    /**
     * The push_time extra of the last counted push-click launch. It keeps the same intent, seen
     * again on later onResume calls, from being counted twice.
     */
    private static long push_time;
    public static TaskActiveListener activeListener;
    private static PackageReceiver packageReceiver;

    /**
     * 获取安装来源信息
     */
    static void installReferrer(Context context) {
        // The flag is written only after a successful referrer read, so a failed lookup is tried
        // again on a later start.
        if (AppStart.cache.getBoolean("install_referrer"))
            return;
        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            // startConnection returns at once; ReferrerListener reads the referrer and ends the
            // connection when setup finishes.
            referrerClient.startConnection(new ReferrerListener(referrerClient));
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /***
     * 代理onCreate
     */
    public static void onCreate(final Activity activity) {
        if (!isInit) {

            isInit = true; // 初始化

            if (AppStart.cache == null) {
                if (DLog.isDebug()) DLog.d("AppStart.cache is null -> return!");
                return;
            }

            try {
                // The referrer lookup starts on a separate thread so that setup does not wait for
                // it.
                new Thread(new ReferrerTask(activity)).start();
            } catch (Exception e) {
                DLog.e(e);
            }

            AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis());

            // setPushEnable stores 1 for on and 2 for off. Any value not above 0 leaves
            // SelfConstant.pushEnable at its current value.
            int mEnable = AppStart.cache.getInt("app_push_enable");
            if (mEnable > 0) {
                SelfConstant.pushEnable = mEnable == 1;
            }

            // from notify
            Intent intent = activity.getIntent();
            if (intent != null) {
                // Launches from a notification carry push_intent_click=true; any other intent
                // resets the flag to false.
                SelfConstant.hasPushInterstitial = intent.getBooleanExtra("push_intent_click", false);
                DLog.d("from notify = " + SelfConstant.hasPushInterstitial);
            }
            // 任务数据初始化
            TaskUtils.initTaskData();

            try {
                // Checks by class name at runtime. The flag stays false if the class is absent or
                // the check throws.
                if (MiscUtils.checkClass("com.zenratra.analytics.DataAgent")) {
                    SelfConstant.hasDataAgent = true;
                }
            } catch (Exception e) {
                DLog.e(e);
            }

            // Registered once, with the application context rather than the activity.
            packageReceiver = new PackageReceiver(AppStart.mApp);
            packageReceiver.register();
        }

        // icon ad
        IconManager.getInstance().onCreate(activity);
    }

    /**
     * 数据初始化
     */
    public static void initData(Context context) {
        AdConfig.initFromJson();
    }


    /**
     * 代理onResume
     */
    public static void onResume(Activity activity) {

        // Task checking runs on every resume, with no listener.
        TaskUtils.checkTask(null);

        // 推送统计
        Intent intent = activity.getIntent();
        if (intent != null) {
            boolean from_push_click = intent.getBooleanExtra("push_intent_click", false);
            long push_time_stamp = intent.getLongExtra("push_time", 0);
            // Counted only for a push-click launch with a non-zero push_time that differs from the
            // last one counted. For example, resuming twice with push_time 5000 counts once,
            // because push_time is then 5000.
            if (from_push_click && push_time_stamp != 0 && push_time_stamp != push_time) {
                DLog.d("pushEvent: 2222222222");
                EventUtils.eventPush(2);
                push_time = push_time_stamp;
            }
        }
    }

    /**
     * 代理onDestroy
     */
    public static void onDestroy(Activity activity) {
        // icon ad
        IconManager.getInstance().onDestroy(activity);
    }

    /**
     * 设置任务监听
     */
    public static void setTaskActivedListener(TaskActiveListener activeListener) {
        SelfAgent.activeListener = activeListener;
    }

    /**
     * Offer Show
     */
    public static void showOffer(int type) {
        try {
            // hasOffer applies adCtrl, so a blocked placement returns before OfferAd.show.
            if (!hasOffer(type)) {
                DLog.d("task !hasOffer");
                return;
            }
            OfferAd.getInstance().show(type);
        } catch (Exception e) {
            DLog.e("showOffer error", e);
        }
    }

    public static boolean hasOffer() {
        return hasOffer(0);
    }


    public static boolean hasOffer(int type) {
        // 广告控制
        if (adCtrl("offer", null)) {
            return false;
        }

        // The first call here creates the OfferAd singleton, which starts its load.
        return OfferAd.getInstance().hasOffer(type);
    }

    public static void showMore() {
        try {
            if (hasMore()) {
                MoreAd.getInstance().show();
            }
        } catch (Exception e) {
            DLog.e("showMore error", e);
        }
    }

    public static boolean hasMore() {
        // Unlike offers, more-apps availability is not checked by adCtrl.
        return MoreAd.getInstance().hasMore();
    }

    /**
     * Push
     */
    public static void showPush(Context context) {
        try {
            if (!hasPush()) {
                return;
            }
            // Shows only the option push, not PushAd.showPush's full flow, and only when adCtrl
            // allows "push" and push data exists.
            PushAd.getInstance().showOptPush(context);
        } catch (Exception e) {
            DLog.e("showPush error", e);
        }
    }

    private static boolean hasPush() {
        // 广告控制
        if (adCtrl("push", null)) {
            return false;
        }

        return DataAdapter.hasAdDataByType("push");
    }

    public static boolean hasFollowTask() {
        // 广告控制
        if (adCtrl("offer", null)) {
            return false;
        }

        return DataAdapter.hasFollowTask();
    }

    public static boolean hasTask(String pkgName) {
        // 广告控制
        if (adCtrl("offer", null)) {
            return false;
        }

        return DataAdapter.hasTask(pkgName);
    }

    /**
     * Not checked by adCtrl.
     */
    public static void clickTask(String pkgName, int via) {
        DataAdapter.clickTask(pkgName, via);
    }

    public static NativeAdData getNativeAdData(String group) {

        // 广告控制
        if (adCtrl("native", group)) {
            return null;
        }

        // When allowed, a new NativeAdData is always returned and wraps whatever getNextSelfAdData
        // gives back, null included.
        SelfAdData selfAdData = DataAdapter.getNextSelfAdData("native");

        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.setSelfAdData(selfAdData, "native");
        return nativeAdData;
    }

    public static NativeAdData getNativeAdData() {
        return getNativeAdData(null);
    }


    /**
     * Returns null when blocked but an empty list when allowed and no data exists, so callers must
     * handle both. The group is not passed to adCtrl.
     */
    public static List<NativeAdData> getSelfNativeAdData(String group, int size) {
        if (adCtrl("selfnative", null)) {
            return null;
        }

        List<SelfAdData> selfAdDataList = DataAdapter.getNextSelfNativeData(group, size);

        List<NativeAdData> nativeAdDataList = new ArrayList<>();
        if (selfAdDataList != null) {
            for (SelfAdData selfAdData : selfAdDataList) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setSelfAdData(selfAdData, "selfnative");
                nativeAdDataList.add(nativeAdData);
            }

        }

        return nativeAdDataList;
    }

    /**
     * 广告总控制
     */
    private static boolean adCtrl(String pl, String group) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            DLog.d(pl + " page=" + group + " net connection is disabled");
            return true;
        }

        if (ConditionUtils.adCtrl(pl, group, null)) {
            return true;
        }

        return false;
    }


    /**
     * 不显示Coin值
     */
    public static void setOfferNotShowCoins() {
        SelfConstant.showCoins = false;
    }

    public static float getCoinCurrency() {
        return SelfConstant.exchange;
    }

    /**
     * 自定义汇率
     */
    public static void setCoinCurrency(float exchange) {
        SelfConstant.exchange = exchange;
    }

    /**
     * 设置推送开关
     */
    public static void setPushEnable(boolean enable) {
        SelfConstant.pushEnable = enable;
        // Stored as 1 or 2 so that 0 can mean "never set", which onCreate treats as keeping the
        // default.
        AppStart.cache.putInt("app_push_enable", enable ? 1 : 2);
    }

    /**
     * 设置币值单位
     */
    public static void setCoinUnit(String coinUnit) {
        SelfConstant.currencyUnit = coinUnit;
    }

    /**
     * 获取在线参数中的自定义参数
     */
    public static String getOnlineParam(String key) {
        return AdConfig.getInstance().getAppParams(key);
    }

    /**
     * 获取是否受条件控制
     */
    public static boolean getCheckCtrl() {

        return getCheckCtrl("check_ctrl");
    }

    public static boolean getCheckCtrl(String ctrl) {

        return ConditionUtils.checkCtrl(ctrl);
    }

    /**
     * 检测结果，是否触发
     */
    public static boolean getCheckResult() {

        return ConditionUtils.conditionResult();
    }

    /**
     * active task
     */
    public static void exeActiveTaskReward(final TaskActiveListener listener) {
        TaskUtils.checkTask(listener);
    }

    public static void exeActiveTaskReward() {
        TaskUtils.checkTask(null);
    }


    /**
     * 隐藏 Icon
     */
    public static void hideIcon(Activity activity) {
        // Runs on the UI thread; any error is logged inside HideIconTask.
        activity.runOnUiThread(new HideIconTask());
    }

    /**
     * 显示 Icon
     */
    public static void showIcon(final Activity activity, final int x, final int y, final int width, final int height, final IconClickListener listener) {
        try {
            // hasIcon is checked on the calling thread, and the icon is shown later on the UI
            // thread.
            if (hasIcon()) {
                activity.runOnUiThread(new ShowIconTask(activity, x, y, width, height, listener));
            }
        } catch (Exception e) {
            DLog.e("showIcon error", e);
        }
    }

    public static boolean hasIcon() {
        return IconManager.getInstance().hasIcon();
    }

    /**
     * Icon Click
     */
    public static void iconClick() {
        try {
            IconAdView.adClick();
        } catch (Exception e) {
            DLog.e("iconClick error", e);
        }
    }

    /**
     * 退出展示
     */
    public static void showExit(final Activity activity, final ExitListener listener) {
        DLog.d("hasShowExit=" + ExitAd.getInstance().hasShowExit);
        // Returns without posting anything once ExitAd reports it has already been shown.
        if (ExitAd.getInstance().hasShowExit) {
            return;
        }

        // The activity's state is checked on the UI thread, when the task runs, not at call time.
        activity.runOnUiThread(new ShowExitTask(activity, listener));
    }

    private static final class ReferrerListener implements InstallReferrerStateListener {
        final InstallReferrerClient client;

        ReferrerListener(InstallReferrerClient client) {
            this.client = client;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Any other response skips parsing but still ends the connection.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    String installReferrer = client.getInstallReferrer().getInstallReferrer();
                    HashMap<String, String> map = new HashMap<>();
                    // Splits on '&' and '='. If no pair is found, it retries with the encoded
                    // separators %26 and %3D; for example, "utm_source%3Dabc%26utm_medium%3Dxyz"
                    // gives source abc and medium xyz. Pieces that do not split into exactly two
                    // parts, such as "a=b=c", are ignored.
                    String[] referrers = installReferrer.split("&");
                    for (String referrer : referrers) {
                        String[] value = referrer.split("=");
                        if (value.length == 2) {
                            map.put(value[0], value[1]);
                        }
                    }
                    if (map.size() == 0) {
                        referrers = installReferrer.split("%26");
                        for (String referrer : referrers) {
                            String[] value = referrer.split("%3D");
                            if (value.length == 2) {
                                map.put(value[0], value[1]);
                            }
                        }
                    }
                    // Keys missing from the referrer are passed as null.
                    DataAgent.trackGoogleEvent(
                            map.get("utm_source"),
                            map.get("utm_medium"),
                            map.get("utm_term"),
                            map.get("utm_content"),
                            map.get("utm_campaign"));
                    // Set only after tracking; a RemoteException leaves it unset, so a later start
                    // tries again.
                    AppStart.cache.putBoolean("install_referrer", true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Runs after OK and non-OK responses alike.
            client.endConnection();
        }
        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    }

    private static final class ReferrerTask implements Runnable {
        final Activity activity;

        ReferrerTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the thread started in onCreate, using the activity as the Context for the
            // referrer client.
            SelfAgent.installReferrer(activity);
        }

    }

    private static final class HideIconTask implements Runnable {
        @Override
        public void run() {
            try {
                IconManager.getInstance().hideIcon();
            } catch (Exception e) {
                DLog.e("hideIcon error", e);
            }
        }
    }

    private static final class ShowIconTask implements Runnable {

        final Activity activity;

        final int x;

        final int y;

        final int width;

        final int height;

        final IconClickListener listener;

        ShowIconTask(Activity activity, int x, int y, int width, int height, IconClickListener iconClickListener) {
            this.activity = activity;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.listener = iconClickListener;
        }

        public void run() {
            // Runs on the UI thread, with the position, size and listener captured when showIcon
            // was called.
            IconManager.getInstance().showIcon(this.activity, this.x, this.y, this.width, this.height, this.listener);
        }
    }

    private static final class ShowExitTask implements Runnable {

        final Activity activity;

        final ExitListener listener;

        ShowExitTask(Activity activity, ExitListener exitListener) {
            this.activity = activity;
            this.listener = exitListener;
        }

        public void run() {
            try {
                // If the activity is gone or finishing, the exit listener is called at once
                // instead of showing the ad, so the caller's exit flow still goes ahead.
                if (this.activity == null || this.activity.isFinishing()) {
                    if (this.listener != null) {
                        this.listener.onExit();
                    }
                    return;
                }
                // The listener is set before show, so the callbacks from this showing go to it.
                ExitAd.getInstance().setAdListener(this.listener);
                ExitAd.getInstance().show();
            } catch (Exception e) {
                DLog.e("showExit error", e);
            }
        }
    }
}
