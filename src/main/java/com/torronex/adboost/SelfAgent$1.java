package com.torronex.adboost;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.zenratra.analytics.DataAgent;
import com.zenratra.core.plugin.AppStart;

import java.util.HashMap;

/**
 * Parses the install referrer into UTM fields and reports them once per install.
 */
final class SelfAgent$1 implements InstallReferrerStateListener {
    final InstallReferrerClient client;

    SelfAgent$1(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String installReferrer = client.getInstallReferrer().getInstallReferrer();
                HashMap<String, String> map = new HashMap<>();
                // Referrer is first read as a plain query string such as
                // "utm_source=a&utm_medium=b".
                String[] referrers = installReferrer.split("&");
                for (String referrer : referrers) {
                    String[] value = referrer.split("=");
                    if (value.length == 2) {
                        // Pairs without exactly one "=" are ignored, and duplicate keys keep the
                        // last value.
                        map.put(value[0], value[1]);
                    }
                }
                if (map.size() == 0) {
                    // Retries on the URL-encoded form, where "&" is "%26" and "=" is "%3D".
                    referrers = installReferrer.split("%26");
                    for (String referrer : referrers) {
                        String[] value = referrer.split("%3D");
                        if (value.length == 2) {
                            map.put(value[0], value[1]);
                        }
                    }
                }
                // Missing UTM keys are passed as null.
                DataAgent.trackGoogleEvent(
                        map.get("utm_source"),
                        map.get("utm_medium"),
                        map.get("utm_term"),
                        map.get("utm_content"),
                        map.get("utm_campaign"));
                // The flag is set only after success, so failures retry on the next launch.
                AppStart.cache.putBoolean("install_referrer", true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        client.endConnection();
    }
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
