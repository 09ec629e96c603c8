package com.torronex.nads.listener;

/**
 * Answer of AdManager.getTime: whether the server time check passed, or a failure.
 */
public interface TimeCallBack {

    void onResponse(boolean checkTime);

    /**
     * Called instead of onResponse, with the reason the check could not finish.
     */
    void onFailure(String msg);
}
