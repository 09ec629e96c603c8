package com.torronex.adboost.model;

/**
 * A self ad for the game to draw itself.
 */
public class NativeAdData {
    public String type;
    public String title;
    public String desc;
    public String pkg;
    public String url;

    public void setSelfAdData(SelfAdData data, String type) {
        this.type = type;
        // The type is set even for null data; the other fields keep their former values.
        if (data == null) return;
        title = data.title;
        desc = data.desc;
        pkg = data.pkg;
        url = data.url;
    }
}
