/* Stand-in for the Chartboost ad network SDK: caching a non-empty location fills it and an empty one fails; a show reports shown, clicked and closed. */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowEvent;

/** The banner shows a plain labelled bar. */
public class ChartboostBanner extends TextView {

    private final String location;
    private final ChartboostBannerListener listener;
    private boolean cached;

    public ChartboostBanner(Context context, String location, Banner.BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.listener = listener;
        setText("Chartboost ad");
        setGravity(Gravity.CENTER);
        setMinimumHeight(50);
        setOnClickListener(v -> listener.onAdClicked(new ChartboostClickEvent(location), null));
    }

    /**
     * The refresh flag is ignored in this stub, whereas the Chartboost SDK uses it to turn
     * automatic refreshing of the banner's content on or off.
     */
    public void setAutomaticallyRefreshesContent(boolean refresh) {
    }

    public boolean isCached() {
        return cached;
    }

    public void cache() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                cached = !TextUtils.isEmpty(location);
                listener.onAdCached(new ChartboostCacheEvent(location), cached ? null : new ChartboostCacheError(0));
            }
        });
    }

    public void show() {
        if (!cached) return;
        cached = false;
        listener.onAdShown(new ChartboostShowEvent(location), null);
    }
}
