/*
 * Singleton self interstitial shown as a full-screen dialog on the current activity. loadAd only
 * reports whether any "interstitial" campaign exists. show takes the next campaign in rotation,
 * binds its title and text, and reports onAdShow, onAdClicked and onAdClosed to the listener. Both
 * the install and close buttons dismiss the dialog, so every close reaches onAdClosed through the
 * dismiss listener.
 */
package com.torronex.adboost;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torronex.R;
import com.torronex.adboost.listener.AdListener;
import com.torronex.ads.common.AdClick;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;
import com.zenratra.core.plugin.BaseAgent;

/**
 * The self interstitial: an "interstitial" campaign over the whole screen.
 */
public class InterstitialAd {

    private static final InterstitialAd INSTANCE = new InterstitialAd();

    private AdListener listener = new AdListener();

    public static InterstitialAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (DataAdapter.hasSelfAd("interstitial", null)) listener.onAdLoaded();
        else listener.onAdError("no interstitial campaign");
    }

    public void show(String placement) {
        final SelfAdData campaign = DataAdapter.getNextSelfAdData("interstitial");
        // With no campaign or no activity, show returns without any callback; when only the
        // activity is missing, the rotation has still advanced.
        if (campaign == null || BaseAgent.currentActivity == null) return;
        final Dialog dialog = new Dialog(BaseAgent.currentActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.torronex_interstitial_p);
        ((TextView) dialog.findViewById(R.id.torronex_adTitleTextView)).setText(campaign.title);
        ((TextView) dialog.findViewById(R.id.torronex_adDescTextView)).setText(campaign.desc);
        dialog.findViewById(R.id.torronex_installBtn).setOnClickListener(v -> {
            listener.onAdClicked();
            ActionUtils.open(campaign);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.torronex_closeBtn).setOnClickListener(v -> dialog.dismiss());
        // INVISIBLE keeps the close button's layout space; back still dismisses the dialog because
        // it stays cancelable.
        if (AdClick.getInstance().hasHideClose(placement)) dialog.findViewById(R.id.torronex_closeBtn).setVisibility(View.INVISIBLE);
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        listener.onAdShow();
    }
}
