package com.torronex.ads.model;

/**
 * One ad slot: the network (name), the ad type, its placement (adId) and the page it shows on.
 */
public class AdBase {
    /**
     * name, type and adId together identify a slot in AdsData.equals and in hasThis.
     */
    public String name;
    public String type;
    public String adId;
    public String page;
    public long adLoadedTime;
    public long lastLoadFailedTime;
    public long adStartLoadTime;
}
