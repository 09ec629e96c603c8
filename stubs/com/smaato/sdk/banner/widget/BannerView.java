/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.BannerAdSize;

/** The banner shows a plain labelled bar; its impression is reported once it is on a window. */
public class BannerView extends TextView {

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adSpaceId, BannerAdSize size) {
        // Fills for any non-empty ad space without a request; the Smaato SDK fetches the ad from
        // its servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) {
                listener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
            } else {
                setText("Smaato ad " + adSpaceId);
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdImpression(this);
    }
}
