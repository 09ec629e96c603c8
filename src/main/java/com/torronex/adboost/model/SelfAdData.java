package com.torronex.adboost.model;

import java.util.HashSet;
import java.util.Set;

/**
 * One of the maker's apps to promote (a campaign of the app config's "campaigns").
 */
public class SelfAdData {
    /**
     * id is what the push and option push configs name; tasks find a campaign by pkg, first match
     * wins.
     */
    public String id;
    public String pkg;
    public String title;
    public String desc;
    public String url;
    /** The ad types it may show as (banner, interstitial, native, selfnative, more, icon, exit, push, offer). */
    public Set<String> types = new HashSet<>();
    /** The reward for installing it from the offer wall, 0 for none. */
    public int reward;
    /** A follow task (the url is a page to follow) rather than an install task. */
    public boolean follow;
}
