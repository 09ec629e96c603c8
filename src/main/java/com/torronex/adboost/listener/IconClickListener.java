/*
 * Called when the player taps the floating icon, before its campaign opens.
 */
package com.torronex.adboost.listener;

public interface IconClickListener {
    void onIconClick();
}
