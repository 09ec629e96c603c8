/* Stand-in for the InMobi SDK: its version. */
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "9.0.7";
    }
}
