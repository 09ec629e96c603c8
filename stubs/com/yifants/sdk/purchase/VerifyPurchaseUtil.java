/* Stand-in for Google Play Billing: it answers unpaid (no Play Store here); only a test may mark a SKU paid with GoogleBillingUtil.markPaid, and then the purchase completes and verifies through the listeners. */
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int resultCode, GooglePurchase purchase);
    }

    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();

    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    /** A purchase of a SKU the store took payment for verifies; any other does not. */
    public void verifyPurchase(int responseCode, Purchase purchase) {
        GooglePurchase googlePurchase = new GooglePurchase(purchase.getSku());
        if (responseCode == 0 && GoogleBillingUtil.paid.containsKey(purchase.getSku())) listener.onVerifyFinish(googlePurchase);
        else listener.onVerifyError(responseCode, googlePurchase);
    }
}
