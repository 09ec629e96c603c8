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

    private SelfAdData campaign;

    public NativeAdapter() {
    }

    public void loadNativeAd() {
        campaign = DataAdapter.getNextSelfAdData("native");
        if (campaign == null) {
            error("no native campaign");
            return;
        }
        View view = LayoutInflater.from(AppStart.mApp).inflate(R.layout.torronex_native, null);
        ((TextView) view.findViewById(R.id.torronex_nativeAdTitle)).setText(campaign.title);
        ((TextView) view.findViewById(R.id.torronex_nativeAdDesc)).setText(campaign.desc);
        final SelfAdData shown = campaign;
        view.findViewById(R.id.torronex_nativeAdCallToAction).setOnClickListener(v -> {
            listener.onAdClicked(this);
            ActionUtils.open(shown);
        });
        listener.onAdLoaded(this, view);
    }

    /** Loads the next campaign for the following show. */
    public void showAd() {
        campaign = null;
    }
}
