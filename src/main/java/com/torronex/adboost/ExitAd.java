/*
 * Singleton exit dialog, rebuilt on the current activity each time show is called. The next "exit"
 * campaign, if any, labels an install button that opens it without closing the dialog. The leave
 * and stay buttons first dismiss the dialog and then call the registered ExitListener's onExit or
 * onNo. hasShowExit is true from just before the dialog shows until it is dismissed by any path.
 */
package com.torronex.adboost;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.torronex.R;
import com.torronex.adboost.listener.ExitListener;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;
import com.zenratra.core.plugin.BaseAgent;

/**
 * The exit dialog: leave or stay, with an "exit" campaign to install where there is one.
 */
public class ExitAd {

    private static final ExitAd INSTANCE = new ExitAd();

    /** True while the dialog shows. */
    public boolean hasShowExit;

    private ExitListener listener;

    public static ExitAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(ExitListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = BaseAgent.currentActivity;
        // Needs BaseAgent.currentActivity to be set before show is called.
        final Dialog dialog = new Dialog(activity, R.style.zenratra_MyDialogStyle);
        dialog.setContentView(R.layout.torronex_exit_noad_1);
        // Not cancelable, so back presses and outside taps leave it open and only the leave and
        // stay buttons close it.
        dialog.setCancelable(false);
        final SelfAdData campaign = DataAdapter.getNextSelfAdData("exit");
        Button install = dialog.findViewById(R.id.torronex_installBtn);
        if (campaign != null) {
            install.setText(campaign.title);
            install.setOnClickListener(v -> ActionUtils.open(campaign));
        } else {
            install.setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.torronex_yesBtn).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onExit();
        });
        dialog.findViewById(R.id.torronex_noBtn).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onNo();
        });
        // Set on every dismiss path, so hasShowExit turns false whether the player leaves or
        // stays.
        dialog.setOnDismissListener(d -> hasShowExit = false);
        hasShowExit = true;
        dialog.show();
    }
}
