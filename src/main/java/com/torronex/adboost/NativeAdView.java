/*
 * A fixed-size ad container, 320 by 250 dp, that asks a NativeAdapter for a native ad and places
 * the adapter's view inside itself. loadAd installs a listener that wraps this view before
 * starting the load, so the adapter's loaded, clicked and error callbacks reach the AdListener set
 * through setAdListener. Each time the window becomes visible, it reports a show to that listener,
 * with no check that an ad has loaded.
 */
package com.torronex.adboost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenratra.utils.DLog;
import com.zenratra.utils.DeviceUtils;
import com.torronex.adboost.adapter.AdAdapter;
import com.torronex.adboost.adapter.AdAdapterListener;
import com.torronex.adboost.adapter.NativeAdapter;
import com.torronex.adboost.listener.AdListener;

public class NativeAdView extends RelativeLayout implements Ad {

	private final NativeAdapter nativeAdapter = new NativeAdapter();

	AdListener adListener;

	public NativeAdView(Context context) {
		super(context);
		// The size is given in dp and converted to pixels for this device by DeviceUtils.dip2px
		// before it becomes the layout size.
		int width = DeviceUtils.dip2px(context, 320);
		int height = DeviceUtils.dip2px(context, 250);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void loadAd() {
		// A fresh listener is attached before each load. It reads adListener when each callback
		// fires, so a listener set after loadAd still gets the events.
		nativeAdapter.setAdAdapterListener(new NativeAdapterListener(this));
		nativeAdapter.loadNativeAd();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			try {
				if (adListener != null) {
					adListener.onAdShow();
				}
			} catch (Exception e) {
				DLog.e(e);
			}
		}
	}

	public void showAd() {
		if(nativeAdapter != null) {
			nativeAdapter.showAd();
		}
	}

	@Override
	public String getPlacementId() {
		return "native";
	}

	/**
	 * Static nested class with an explicit reference to the view. A null adListener makes every
	 * callback a no-op.
	 */
	private static class NativeAdapterListener extends AdAdapterListener {

		final NativeAdView adView;

		NativeAdapterListener(NativeAdView nativeAdView) {
			this.adView = nativeAdView;
		}

		public void onAdClicked(AdAdapter adapter) {
			if (this.adView.adListener != null) {
				this.adView.adListener.onAdClicked();
			}
		}

		public void onAdLoaded(AdAdapter adapter, View view) {
			// A new load replaces the view of the earlier one in this container.
			this.adView.removeAllViews();
			this.adView.addView(view);
			if (this.adView.adListener != null) {
				this.adView.adListener.onAdLoaded();
			}
		}

		public void onAdError(AdAdapter adapter, AdError error) {
			if (this.adView.adListener != null) {
				this.adView.adListener.onAdError(error.getErrorMessage());
			}
		}
	}
}
