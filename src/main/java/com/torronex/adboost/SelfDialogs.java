/*
 * Builds a vertical dialog without showing it: a title, one button for each row and a close
 * button. A row tap passes its index to RowClick. Only the close button dismisses the dialog.
 */
package com.torronex.adboost;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.R;

/**
 * The list dialog of the more-games page and the offer wall: a title and one button a row.
 */
public class SelfDialogs {

    public static Dialog list(Activity activity, int title, String[] rows, final RowClick click) {
        final Dialog dialog = new Dialog(activity, R.style.zenratra_MyDialogStyle);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        layout.addView(titleView);
        for (int i = 0; i < rows.length; i++) {
            // Copied into a final local so each click lambda keeps its own row index.
            final int row = i;
            Button button = new Button(activity);
            button.setText(rows[i]);
            // Row taps leave the dialog open; callers dismiss it themselves when needed.
            button.setOnClickListener(v -> click.onClick(row));
            layout.addView(button);
        }
        Button close = new Button(activity);
        close.setText(R.string.torronex_close);
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        return dialog;
    }

    public interface RowClick {
        void onClick(int row);
    }
}
