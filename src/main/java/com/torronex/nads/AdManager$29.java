package com.torronex.nads;

import android.view.View;

/**
 * Resets the date text to the placeholder, which makes confirm a no-op again.
 */
class AdManager$29 implements View.OnClickListener {
    final AdManager this$0;

    AdManager$29(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.this$0.dateText.setText("MM/YYYY ");
    }
}
