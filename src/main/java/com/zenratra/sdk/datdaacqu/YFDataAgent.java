/*
 * Gives the host app one static entry point to the SDK. Most methods hand their arguments straight
 * to the EventDataManager singleton. setCustomShopEventPages goes to ShopPageHelper instead.
 * exitApp calls the manager first and then TimeHelper.
 */
package com.zenratra.sdk.datdaacqu;

import android.app.Application;

import com.zenratra.sdk.datdaacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;
import com.zenratra.sdk.datdaacqu.tools.ShopPageHelper;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;

import java.util.Map;

public class YFDataAgent {
    public static void init(Application application, AcquInitCallBack callBack) {
        EventDataManager.getInstance().init(application, callBack);
    }

    /**
     * The event id and map are passed on unchanged, with no check made here.
     */
    public static void trackEvents(String EventId, Map<String, String> map) {
        EventDataManager.getInstance().trackEvents(EventId, map);
    }

    /**
     * 日志开关
     */
    public static void setLogSwitch(boolean isOpen) {
        EventDataManager.getInstance().setLogSwitch(isOpen);
    }


    /**
     * 自定义商店事件埋点
     */
    public static void setCustomShopEventPages(String[] eventPages) {
        ShopPageHelper.setCustomShopEventPages(eventPages);
    }


    /**************start onResume onPause*****************/

    /**
     * 使用时  要调用生命周期 onResume
     */
    public static void onResume() {
        EventDataManager.getInstance().onResume();
    }

    /**
     * 使用时  要调用生命周期 ，onPause
     */
    public static void onPause() {
        EventDataManager.getInstance().onPause();
    }


    /**
     * 退出游戏时调用此方法
     */
    public static void exitApp() {
        EventDataManager.getInstance().exitApp();
        // TimeHelper is told to exit only after the event manager's exitApp has returned.
        TimeHelper.exitApp();
    }

    /**************end onResume onPause*****************/

    public String getVersion() {
        // This is an instance method, unlike the rest, so reading the fixed version string needs a
        // YFDataAgent object.
        return "0.9.9";
    }
}
