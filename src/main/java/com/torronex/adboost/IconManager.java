/*
 * Singleton that keeps at most one floating icon on the activity. showIcon removes any earlier
 * icon and adds a new IconAdView through addContentView. hideIcon detaches the icon from whatever
 * parent holds it. onDestroy calls hideIcon.
 */
package com.torronex.adboost;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torronex.adboost.listener.IconClickListener;
import com.torronex.adboost.model.DataAdapter;

/**
 * Places the floating icon on the game's activity.
 */
public class IconManager {

    private static final IconManager INSTANCE = new IconManager();

    private IconAdView iconView;

    public static IconManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        hideIcon();
    }

    public boolean hasIcon() {
        return DataAdapter.hasSelfAd("icon", null);
    }

    /** Shows the icon at x, y (pixels) in the given size. */
    public void showIcon(Activity activity, int x, int y, int width, int height, IconClickListener listener) {
        // Removing the old icon first means repeated calls don't stack icons.
        hideIcon();
        iconView = new IconAdView(activity, listener);
        // x and y become the left and top margins, so the icon sits that many pixels from the
        // content area's top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(iconView, params);
    }

    public void hideIcon() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
