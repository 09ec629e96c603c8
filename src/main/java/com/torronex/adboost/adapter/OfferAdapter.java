/*
 * Offer wall adapter built on tasks(type), which filters the campaigns again on each call. show
 * lists the matching tasks with their coin rewards in a SelfDialogs list and starts the tapped
 * task through DataAdapter.clickTask. showTask starts the first matching task directly. The shown
 * dialog is kept so onDestroy can dismiss it.
 */
package com.torronex.adboost.adapter;

import android.app.Dialog;
import android.content.Context;

import com.torronex.R;
import com.torronex.adboost.SelfConstant;
import com.torronex.adboost.SelfDialogs;
import com.torronex.adboost.model.Campaign;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.TaskUtils;
import com.zenratra.core.plugin.BaseAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall: the campaigns with a reward whose task is not done. Type 0 is every task, 1
 * the install tasks, 2 the follow tasks.
 */
public class OfferAdapter extends AdAdapter {

    private Dialog dialog;

    public OfferAdapter() {
    }

    static List<SelfAdData> tasks(int type) {
        List<SelfAdData> tasks = new ArrayList<>();
        for (SelfAdData data : Campaign.all()) {
            // Type 0 passes every rewarded task that is not done. Any other type compares (type ==
            // 2) with follow, so 2 keeps follow tasks, and 1 or any other value keeps install
            // tasks.
            if (data.reward > 0 && !TaskUtils.isDone(data) && (type == 0 || (type == 2) == data.follow)) tasks.add(data);
        }
        return tasks;
    }

    public static boolean hasOffer(int type) {
        return !tasks(type).isEmpty();
    }

    public void loadOfferAd(Context context) {
        if (hasOffer(0)) listener.onAdLoaded(this);
        else error("no offer");
    }

    public void show(final int type) {
        final List<SelfAdData> tasks = tasks(type);
        String[] rows = new String[tasks.size()];
        for (int i = 0; i < rows.length; i++) {
            SelfAdData task = tasks.get(i);
            // With exchange 1.5 and reward 50, a row reads "Title +75 Coins"; the int cast
            // truncates, so reward 3 gives 4.
            rows[i] = task.title + (SelfConstant.showCoins
                    ? " +" + (int) (task.reward * SelfConstant.exchange) + " " + SelfConstant.currencyUnit : "");
        }
        dialog = SelfDialogs.list(BaseAgent.currentActivity, R.string.torronex_offer_tip_title, rows, row -> {
            listener.onAdClicked(this);
            DataAdapter.clickTask(tasks.get(row).pkg, type);
        });
        dialog.setOnDismissListener(d -> listener.onAdClose(this));
        dialog.show();
    }

    /** Starts the first task of the type at once. */
    public void showTask(int type) {
        List<SelfAdData> tasks = tasks(type);
        if (tasks.isEmpty()) return;
        listener.onAdClicked(this);
        DataAdapter.clickTask(tasks.get(0).pkg, type);
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
