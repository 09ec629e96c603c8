/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {

    private static String publisherId;
    private static Integer age;

    public static String getVersion() {
        return "21.5.3";
    }

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static void setAge(Integer age) {
        SmaatoSdk.age = age;
    }
}
