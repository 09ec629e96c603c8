/*
 * Keeps one bottom-centred FrameLayout on the game's activity and moves the ready banner adapter's
 * view into it on each show. The container is made in onCreate or on demand, stays hidden until a
 * banner is placed, and is dropped in onDestroy. Hide and showBannerOut only toggle visibility,
 * and remove empties it. Each shown banner is recorded in AdManager's onShowMap under the banner
 * type before the adapter's show hook runs.
 */
package com.torronex.nads.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torronex.ads.common.AdType;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.BannerAdAdapter;

/**
 * Places the banner on the game's activity.
 */
public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    /**
     * Null before onCreate and after onDestroy; the hide, show-out and remove calls then do
     * nothing, while showBanner builds a new container.
     */
    private FrameLayout container;

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void onDestroy(Activity activity) {
        // Only the reference is dropped; the old container stays in the destroyed activity's
        // views, and a later showBanner adds a new one.
        container = null;
    }

    public boolean hasBanner() {
        return AdManager.getInstance().hasBanner();
    }

    public void showBanner(Activity activity, int gravity) {
        showBanner(activity, gravity, 0);
    }

    /**
     * Shows the ready banner at the gravity; a width percent above 0 scales it to that share of
     * the screen's width.
     */
    public void showBanner(Activity activity, int gravity, float widthPercent) {
        if (container == null) onCreate(activity);
        // Both the type and the page passed are banner, so any page-based control for banners is
        // matched against the page name banner.
        AdAdapter adapter = AdManager.getInstance().getReadyAdAdapter("banner", "banner");
        if (!(adapter instanceof BannerAdAdapter)) return;
        View view = ((BannerAdAdapter) adapter).getBannerView();
        if (view == null) return;
        // A view can have only one parent, so addView would throw if the view were still attached,
        // for example to a container from an earlier activity.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Horizontal centring is always added; passing Gravity.TOP gives top-centre.
        params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        // The share is used as a fraction: 1080 px wide with 0.5 gives 540 px. A value of 0 or
        // less keeps wrap content.
        params.width = widthPercent > 0
                ? (int) (activity.getResources().getDisplayMetrics().widthPixels * widthPercent)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        AdManager.getInstance().onShowMap.put(AdType.TYPE_BANNER_HASH, adapter);
        ((BannerAdAdapter) adapter).show();
    }

    /** Hides the banner; showBannerOut brings it back. */
    public void hideBanner() {
        if (container != null) container.setVisibility(View.GONE);
    }

    public void showBannerOut() {
        // The container is shown only if a banner view was placed, so an emptied container stays
        // hidden.
        if (container != null && container.getChildCount() > 0) container.setVisibility(View.VISIBLE);
    }

    public void removeBanner() {
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
