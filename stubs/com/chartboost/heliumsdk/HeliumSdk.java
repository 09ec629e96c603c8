/* Stand-in for the Helium SDK: its version. */
package com.chartboost.heliumsdk;

public class HeliumSdk {
    public static String getVersion() {
        return "2.2.0";
    }
}
