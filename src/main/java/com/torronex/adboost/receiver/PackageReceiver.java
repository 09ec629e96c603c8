/*
 * Once register() is called, listens for packages being added, and on each one runs the offer-task
 * check with no listener, so any reward goes to SelfAgent's listener.
 */
package com.torronex.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torronex.adboost.utils.TaskUtils;

/**
 * Checks the offer tasks when an app is installed.
 */
public class PackageReceiver extends BroadcastReceiver {

    private final Context context;

    public PackageReceiver(Context context) {
        this.context = context;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // The package data scheme is needed because the package-added broadcast carries a package
        // URI; a filter without a scheme would not match it.
        context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskUtils.checkTask(null);
    }
}
