package com.torronex.nads;

import android.app.Dialog;
import android.view.View;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.BaseAgent;
import com.zenratra.core.plugin.Constant;

/**
 * Confirm button for the age dialog.
 */
class AdManager$28 implements View.OnClickListener {
    final Dialog val$dialog;
    final AdManager this$0;

    AdManager$28(AdManager this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // only accept once a date has been picked
        if (!"MM/YYYY ".equals(this.this$0.dateText.getText())) {
            this.val$dialog.dismiss();
            // The flag is cleared and persisted before setAge and initData, so the dialog is not
            // shown again if init fails.
            Constant.isShowAgePolicy = false;
            AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
            BaseAgent.setAge(this.this$0.age);
            // Initialization is deferred until the age has been confirmed.
            NGAdsAgent.initData(AppStart.mApp);
        }
    }
}
