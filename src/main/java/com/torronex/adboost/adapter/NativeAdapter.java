/*
 * Self native adapter: it builds a view for the next "native" campaign and passes it through
 * onAdLoaded(adapter, view), or reports an error when no native campaign exists.
 */
package com.torronex.adboost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torronex.R;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;
import com.zenratra.core.plugin.AppStart;

/**
 * The self native ad: a "native" campaign's view.
 */
public class NativeAdapter extends AdAdapter {

    public NativeAdapter() {
    }

    public void loadNativeAd() {
        final SelfAdData campaign = DataAdapter.getNextSelfAdData("native");
        if (campaign == null) {
            error("no native campaign");
            return;
        }
        // Inflated from the application context with no parent, so whoever attaches the view
        // chooses its layout params.
        View view = LayoutInflater.from(AppStart.mApp).inflate(R.layout.torronex_native, null);
        ((TextView) view.findViewById(R.id.torronex_nativeAdTitle)).setText(campaign.title);
        ((TextView) view.findViewById(R.id.torronex_nativeAdDesc)).setText(campaign.desc);
        view.findViewById(R.id.torronex_nativeAdCallToAction).setOnClickListener(v -> {
            // The click is reported to the listener before the campaign opens.
            listener.onAdClicked(this);
            ActionUtils.open(campaign);
        });
        listener.onAdLoaded(this, view);
    }

    /** The view shows the campaign bound at load; NativeAdView reports the show. */
    public void showAd() {
    }
}
