package com.zenratra.core.plugin;

import android.app.Application;

import com.zenratra.utils.AppUtils;
import com.zenratra.utils.CacheUtils;

import java.util.Locale;

/**
 * The Application the SDKs stand on: it makes the application and its cache reachable to them,
 * and starts BaseAgent's tracking of the current activity.
 */
public class AppStart extends Application {

    public static Application mApp;

    public static CacheUtils cache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the SDKs can reach the application and the cache from this point on.
        mApp = this;
        cache = CacheUtils.get(this);
        Constant.appkey = AppUtils.getMetaDataInApp(this, "APP_KEY");
        Constant.cty = Locale.getDefault().getCountry();
        Constant.language = Locale.getDefault().getLanguage();
        // The age saved by BaseAgent.setAge, or 0 when none was saved.
        Constant.agreeChildren = cache.getInt("age", 0);
        BaseAgent.init(this);
    }
}
