package com.zenratra.core.plugin;

import android.app.Application;

import com.zenratra.utils.CacheUtils;

/**
 * The Application the SDKs stand on: it makes the application and its cache reachable to them.
 */
public class AppStart extends Application {

    public static Application mApp;

    public static CacheUtils cache;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        cache = CacheUtils.get(this);
    }
}
