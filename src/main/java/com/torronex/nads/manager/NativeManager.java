package com.torronex.nads.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torronex.ads.common.AdType;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.NativeAdAdapter;

/**
 * Places the native ad on the game's activity, or in a layout the game gives.
 */
public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    private Activity activity;
    private ViewGroup container;

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onDestroy(Activity activity) {
        // The views are cleared before the activity reference is dropped.
        removeNative();
        this.activity = null;
    }

    /** Shows the ready native ad in a box of the given place and size, in pixels. */
    public void showNative(Activity activity, int left, int top, int width, int height, String page) {
        // A new box is made when none exists or the old one is no longer attached.
        if (container == null || container.getParent() == null) {
            container = new FrameLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(width, height));
        }
        // Placed by margins inside the content frame. All sizes are in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        container.setLayoutParams(params);
        bind(page);
    }

    /** Shows the ready native ad in the given layout, at the given height in pixels. */
    public void showNative(ViewGroup layout, int height, String page) {
        // The game's layout becomes the box, so hideNative and removeNative act on it.
        container = layout;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A layout without params keeps its height unchanged.
        if (params != null) {
            params.height = height;
            layout.setLayoutParams(params);
        }
        bind(page);
    }

    private void bind(String page) {
        AdAdapter adapter = AdManager.getInstance().getReadyAdAdapter("native", page);
        // With no ready native adapter, the box is left as it was.
        if (!(adapter instanceof NativeAdAdapter)) return;
        NativeAdAdapter nativeAdapter = (NativeAdAdapter) adapter;
        nativeAdapter.setAdLayout(container);
        // Marked shown, and mutexHide is called with the slot, before the view is bound.
        AdManager.getInstance().onShowMap.put(AdType.TYPE_NATIVE_HASH, adapter);
        AdManager.getInstance().mutexHide(adapter.getAdData());
        nativeAdapter.bindView(page);
        container.setVisibility(View.VISIBLE);
    }

    /** Hides the native ad; showNative() brings it back. */
    public void hideNative() {
        if (container != null) container.setVisibility(View.GONE);
    }

    public void showNative() {
        // Shows the box again only while it still holds a view.
        if (container != null && container.getChildCount() > 0) container.setVisibility(View.VISIBLE);
    }

    public void removeNative() {
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
