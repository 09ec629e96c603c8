/* Stand-in for the AppLovin ad network SDK: a load fills for a non-empty zone and fails for an empty one; a show reports display, the reward and the close. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static boolean isAgeRestrictedUser;
    public static boolean hasUserConsent;

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        isAgeRestrictedUser = restricted;
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
