package com.zenratra.core.plugin;

/**
 * Called once the app config has been fetched (or the fetch has failed).
 */
public interface InfoUpdateCallback {
    /**
     * Runs on the main thread, after success or failure alike.
     */
    void onCall();
}
