package com.torronex.nads;

import android.app.Activity;
import android.view.View;

/**
 * Opens the date picker dialog for the given activity.
 */
class AdManager$27 implements View.OnClickListener {
    final Activity val$activity;
    final AdManager this$0;

    AdManager$27(AdManager this$0, Activity activity) {
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.this$0.showDateDialog(this.val$activity);
    }
}
