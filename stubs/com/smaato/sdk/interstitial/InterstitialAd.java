/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.interstitial;

import android.app.Activity;

public class InterstitialAd {

    private final EventListener listener;
    private boolean shown;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    /** Shows the ad once, then it closes; a second show reports an error. */
    public void showAd(Activity activity) {
        if (shown) {
            listener.onAdError(this, InterstitialError.AD_UNLOADED);
            return;
        }
        shown = true;
        // These fire synchronously inside showAd; Smaato reports them as its ad screen opens and
        // later closes.
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        listener.onAdClosed(this);
    }
}
