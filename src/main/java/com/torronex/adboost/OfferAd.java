/*
 * A process-wide singleton that wraps an OfferAdapter and relays its callbacks to a single
 * AdListener. The private constructor starts a load at once, so the first getInstance call
 * triggers loading with the application context held in AppStart. show and showTask pass a type to
 * the adapter and log any exception instead of throwing it. When the adapter reports a close, the
 * listener destroys the adapter before it notifies the AdListener.
 */
package com.torronex.adboost;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.utils.DLog;
import com.torronex.adboost.adapter.AdAdapter;
import com.torronex.adboost.adapter.AdAdapterListener;
import com.torronex.adboost.adapter.OfferAdapter;
import com.torronex.adboost.listener.AdListener;

/**
 * Offer
 *
 */
public class OfferAd implements Ad{

    private final OfferAdapter offerAdapter = new OfferAdapter();
    /**
     * Package-visible so the nested listener can read it when a callback fires; while it is null,
     * events are dropped.
     */
    AdListener adListener;


    /**
     * Because the load runs here, AppStart.mApp must already be set before the first getInstance
     * call.
     */
    private OfferAd() {
        loadAd();
    }

    /**
     * The JVM initializes SingletonHolder on first access, so the instance is created once,
     * lazily, under the class-initialization lock.
     */
    private static class SingletonHolder {
        private static final OfferAd instance = new OfferAd();
    }

    public static OfferAd getInstance() {
        return SingletonHolder.instance;
    }

    public void setAdListener(AdListener adListener){
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {

        offerAdapter.setAdAdapterListener(new OfferAdapterListener(this));

        offerAdapter.loadOfferAd(AppStart.mApp);
    }

    public boolean hasOffer(int type){
        // Goes to a static OfferAdapter method, not to the instance field.
        return OfferAdapter.hasOffer(type);
    }

    public void show(int type) {
        try {
            if(offerAdapter != null) {
                offerAdapter.show(type);
            }
        }catch (Exception e) {
            DLog.e("offer show e", e);
        }
    }

    public void showTask(int type) {
        try {
            if(offerAdapter != null) {
                offerAdapter.showTask(type);
            }
        }catch (Exception e) {
            DLog.e("offer showTask e", e);
        }
    }

    @Override
    public void destroy() {
        try {
            if(offerAdapter != null) {
                offerAdapter.onDestroy();
            }
        }catch (Exception e) {
            DLog.e("offer destory e", e);
        }
    }

    @Override
    public String getPlacementId() {
        return "offer";
    }

    private static class OfferAdapterListener extends AdAdapterListener {

        final OfferAd offerAd;

        OfferAdapterListener(OfferAd offerAd) {
            this.offerAd = offerAd;
        }

        public void onAdClicked(AdAdapter adapter) {
            if (this.offerAd.adListener != null) {
                this.offerAd.adListener.onAdClicked();
            }
        }

        public void onAdLoaded(AdAdapter adapter) {
            if (this.offerAd.adListener != null) {
                this.offerAd.adListener.onAdLoaded();
            }
        }

        public void onAdError(AdAdapter adapter, AdError error) {
            // Both the listener and the error must be non-null, or the event is dropped.
            if (this.offerAd.adListener != null && error != null) {
                this.offerAd.adListener.onAdError(error.getErrorMessage());
            }
        }

        public void onAdClose(AdAdapter adapter) {
            // The adapter is torn down first, so the AdListener's onAdClosed runs after onDestroy
            // has been called.
            this.offerAd.destroy();
            if (this.offerAd.adListener != null) {
                this.offerAd.adListener.onAdClosed();
            }
        }
    }
}
