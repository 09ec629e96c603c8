/* Stand-in for the Pangle SDK: its version. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public String getSDKVersion() {
        return "3.1.7.4";
    }
}
