/* Stand-in for Google Play Billing: it answers unpaid (no Play Store here); only a test may mark a SKU paid with GoogleBillingUtil.markPaid, and then the purchase completes and verifies through the listeners. */
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleBillingUtil {

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String debugMessage, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int errorCode);

        void onPurchaseError(String message);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    /** The response code for a store that cannot take payment. */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();
    static final Map<String, SkuDetails> paid = new HashMap<>();

    private String[] inAppSkus = new String[0];
    private boolean autoConsume;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private String packageName;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    /** For tests only: the store takes payment for this SKU at this price. */
    public static void markPaid(String sku, long priceAmountMicros, String currency) {
        paid.put(sku, new SkuDetails(sku, priceAmountMicros, currency));
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        this.autoConsume = autoConsume;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    /** Connects and queries the in-app SKUs; only SKUs marked paid have details. */
    public GoogleBillingUtil build(Activity activity) {
        packageName = activity.getPackageName();
        // Setup success and the SKU query result are delivered synchronously inside build, before
        // it returns, whereas a Play Billing connection and SKU query answer later through their
        // callbacks.
        if (setupListener != null) setupListener.onSetupSuccess();
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : inAppSkus) {
            if (paid.containsKey(sku)) details.add(paid.get(sku));
        }
        if (queryListener != null) queryListener.onQuerySuccess("inapp", details);
        return this;
    }

    public SkuDetails getSkuDetail(String sku) {
        return paid.get(sku);
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (!paid.containsKey(sku)) {
            purchaseListener.onPurchaseFailed(BILLING_UNAVAILABLE);
            return;
        }
        Purchase purchase = new Purchase(sku, packageName, UUID.randomUUID().toString());
        // No purchase screen is shown: a SKU marked paid completes at once on the calling thread,
        // while Play Billing opens its purchase flow and reports the outcome later.
        purchaseListener.onPurchaseCompleted(0, purchase);
        if (autoConsume && consumeListener != null) consumeListener.onConsumeSuccess(purchase.getPurchaseToken());
    }
}
