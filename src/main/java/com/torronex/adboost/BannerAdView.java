/*
 * Self banner view built on DataAdapter's "banner" campaigns. loadAd and isReady only test whether
 * any banner campaign exists. showAd takes the next campaign in rotation, fills the inflated title
 * and text, sizes the view and reports onAdShow. A tap opens the campaign bound by the last
 * showAd, so taps before any successful showAd do nothing.
 */
package com.torronex.adboost;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.R;
import com.torronex.adboost.listener.AdListener;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;

/**
 * The self banner: a "banner" campaign's title and text; a tap opens it.
 */
public class BannerAdView extends RelativeLayout {

    /**
     * Starts as a listener with empty callbacks, so loadAd, showAd and taps work before
     * setAdListener is called.
     */
    private AdListener listener = new AdListener();
    private AdSize adSize = AdSize.BANNER;
    private SelfAdData campaign;

    public BannerAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.torronex_banner, this, true);
        setOnClickListener(v -> {
            if (campaign == null) return;
            listener.onAdClicked();
            ActionUtils.open(campaign);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        if (DataAdapter.hasSelfAd("banner", null)) listener.onAdLoaded();
        else listener.onAdError("no banner campaign");
    }

    public boolean isReady() {
        return DataAdapter.hasSelfAd("banner", null);
    }

    /** Binds the next banner campaign. */
    public void showAd() {
        // Each call advances the shared banner rotation, so with several campaigns two showAd
        // calls bind different ones.
        campaign = DataAdapter.getNextSelfAdData("banner");
        if (campaign == null) return;
        ((TextView) findViewById(R.id.torronex_adTitleTextView)).setText(campaign.title);
        ((TextView) findViewById(R.id.torronex_adDescTextView)).setText(campaign.desc);
        float density = getResources().getDisplayMetrics().density;
        // Width is 320 dp for BANNER (960 px at density 3) or the parent's width for SMART_BANNER;
        // height is 50 dp either way.
        setLayoutParams(new LayoutParams(adSize == AdSize.BANNER ? (int) (320 * density) : LayoutParams.MATCH_PARENT, (int) (50 * density)));
        listener.onAdShow();
    }
}
