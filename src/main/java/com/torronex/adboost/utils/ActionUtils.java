/*
 * Starts a view activity for a campaign's url from the application and, once the start succeeds,
 * records a self_click event with the campaign id; gotoAction gets the campaign for an ad type
 * from DataAdapter.
 */
package com.torronex.adboost.utils;

import android.content.Intent;
import android.net.Uri;

import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;

/**
 * Opens a campaign (its store page).
 */
public class ActionUtils {

    /** Opens the next campaign of the ad type. */
    public static void gotoAction(String key) {
        open(DataAdapter.getNextSelfAdData(key));
    }

    public static void open(SelfAdData data) {
        if (data == null) return;
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application, not
            // an activity. A failed start, such as no app for the url, is logged and sends no
            // click event.
            AppStart.mApp.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            EventUtils.event("self_click", data.id);
        } catch (Exception e) {
            DLog.e("open campaign", e);
        }
    }
}
