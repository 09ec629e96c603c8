package com.torronex.adboost;

import com.zenratra.utils.DLog;

/**
 * Hides the icon on the UI thread; errors are logged so they do not crash the UI loop.
 */
final class SelfAgent$3 implements Runnable {
    @Override
    public void run() {
        try {
            IconManager.getInstance().hideIcon();
        } catch (Exception e) {
            DLog.e("hideIcon error", e);
        }
    }
}
