/*
 * Detects an analytics platform by whether its SDK class can be loaded through
 * MiscUtils.checkClass; any name other than adjust or umeng gives false.
 */
package com.zenratra.analytics.platform;

import com.zenratra.utils.MiscUtils;

/**
 * Tells which analytics platforms the app carries.
 */
public class PlatformManager {

    public static boolean isPlatformSdkIn(String platform) {
        switch (platform) {
            case "adjust":
                return MiscUtils.checkClass("com.adjust.sdk.Adjust");
            case "umeng":
                return MiscUtils.checkClass("com.umeng.analytics.game.UMGameAgent");
            default:
                return false;
        }
    }
}
