/*
 * Holds process-wide ad settings as public static fields that callers assign and other code reads.
 * Flags start with the values shown, the unassigned strings start null, and the ints start at 0.
 */
package com.torronex.ads.common;

/**
 * 接入文件常量类
 */
public final class Constant {
    // 用于配置返回Fb第三方测试ID
    public static String fbTestId;
    public static String admobTestId;
    public static String admobMaxRating;
    public static int nativeBackgroundColor;
    public static int screenDirection;
    public static boolean childDirected = false;
    public static boolean isOpenSplashExitAd = false;
    public static boolean checkVersionEnable = true;
    public static boolean fullscreenCtrl = false;
    public static boolean noActivity = false;
    public static boolean transparentNavBar = false;

    //首页第二点击区域概率控制
    public static boolean homeShowInterstitial = true;

    public static String mobvistaRewardID = "";
    // 竞价结算方式
    public static final String PAYMENT_METHOD_SSP1 = "SSP1";

}
