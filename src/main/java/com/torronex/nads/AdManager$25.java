package com.torronex.nads;

import android.widget.Toast;

import com.zenratra.core.plugin.AppStart;

/**
 * Static task with no AdManager reference; it must run on a thread with a looper because it shows
 * a Toast.
 */
final class AdManager$25 implements Runnable {
    final String val$current;
    final String val$sdkName;

    AdManager$25(String str, String str2) {
        this.val$sdkName = str;
        this.val$current = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.val$sdkName);
        sb.append(" Ad SDK Version Error! You should use!");
        sb.append(this.val$current);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(AppStart.mApp.getApplicationContext(), sb.toString(), 1).show();
    }
}
