package com.zenratra.core.plugin;

import java.util.Map;

/**
 * The shared state of the SDKs.
 */
public class Constant {

    /** The app config that BaseAgent.updateInfo fetches. */
    public static final String APP_CONFIG_URL = "https://app-config.example/config";

    /** The APP_KEY meta-data. */
    public static String appkey;
    /**
     * Country and language come from the default locale at start.
     */
    public static String cty;
    public static String language;
    public static int gameLevel;
    public static boolean isShowAgePolicy = true;
    /** The user's age (from the age dialog); 0 until known. */
    public static int agreeChildren;
    public static boolean agreePolicy;
    public static boolean confirm_gdpr;
    /** Adjust channel to ad networks. */
    public static Map<String, String> channelMap;
    /** The ad networks the user came from. */
    public static String from;
    /** Seconds after which the app config is fetched again. */
    public static long pushUpdateTime = 6 * 3600;
    /** Whether the app config has been fetched in this process. */
    public static boolean isLoadComplete;

    /** Keeps config URLs from being served stale: changes every hour. */
    public static String getUrlTimestamp() {
        // Hours since the epoch; for example, 7200000 ms gives "2".
        return String.valueOf(System.currentTimeMillis() / 3600000);
    }
}
