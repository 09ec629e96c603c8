package com.torronex.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

class AdManager$32 implements View.OnClickListener {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ NumberPicker val$birthdayDayPicker;
    final /* synthetic */ NumberPicker val$birthdayMonthPicker;
    final /* synthetic */ Activity val$context;
    final /* synthetic */ Button val$dialogDompleteBtn;
    final /* synthetic */ Dialog val$dialogDompletePopWindow;

    /**
     * Captures the pickers, activity, completion button and dialog that the click handler needs.
     */
    AdManager$32(AdManager adManager, NumberPicker numberPicker, NumberPicker numberPicker2, Activity activity, Button button, Dialog dialog) {
        this.this$0 = adManager;
        this.val$birthdayDayPicker = numberPicker;
        this.val$birthdayMonthPicker = numberPicker2;
        this.val$context = activity;
        this.val$dialogDompleteBtn = button;
        this.val$dialogDompletePopWindow = dialog;
    }

    public void onClick(View v) {
        // The value of birthdayDayPicker is used as the year index and birthdayMonthPicker as the
        // month index. Both are 1-based, so a picker value of 1 maps to element 0 of yearList and
        // monthList.
        int y = this.val$birthdayDayPicker.getValue();
        int m = this.val$birthdayMonthPicker.getValue();
        // The list lookups run before the empty check below. The picker values must therefore stay
        // within 1..list size, or get() throws even when the choice would be rejected anyway.
        String iyear = (String) this.this$0.yearList.get(y - 1);
        String imonth = (String) this.this$0.monthList.get(m - 1);
        // The day is fixed, so only the year and month drive the age computed below.
        String day = "13";
        // These picker values are rejected with the "cannot be empty" toast. The dialog stays open
        // and nothing is parsed.
        if (y == 96 || m == 6) {
            Toast.makeText(this.val$context, " Year or month cannot be empty ！", 0).show();
            return;
        }
        // Re-enables the completion button only after a year and month have been accepted.
        this.val$dialogDompleteBtn.setEnabled(true);
        // The list entries must be numeric strings; otherwise parseInt throws inside the click
        // handler.
        int iy = Integer.parseInt(iyear);
        int im = Integer.parseInt(imonth);
        // Without a birthdayView, neither the label nor pendingCount is updated, but the dialog is
        // still dismissed.
        if (this.this$0.birthdayView != null) {
            this.this$0.birthdayView.setText(AdManager.getTimeOfYMD(iy, im) + " ");
            // Builds a "year-month-day" string, e.g. 2000, 5 and "13" give "2000-5-13". The month
            // is not zero-padded.
            this.this$0.pendingCount = AdManager.getAgeFromBirthTime(AdManager.converToDate(iy + "-" + im + "-" + day));
        }
        this.val$dialogDompletePopWindow.dismiss();
    }
}
