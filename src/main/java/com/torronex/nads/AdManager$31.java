package com.torronex.nads;

import android.widget.NumberPicker;

/**
 * Placeholder listener; value changes are read elsewhere.
 */
class AdManager$31 implements NumberPicker.OnValueChangeListener {
    final AdManager this$0;

    AdManager$31(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
