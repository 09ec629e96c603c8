package com.torronex.nads.ad;

public abstract class VideoAdAdapter extends AdAdapter {

    /** Whether this show grants the reward. */
    public boolean needRewarded = true;

    public void show(String page) {
        // Records the page on the slot before a subclass shows the video.
        if (adData != null) adData.page = page;
    }
}
