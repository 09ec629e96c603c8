/* Stand-in for Google Play Billing: it answers unpaid (no Play Store here); only a test may mark a SKU paid with GoogleBillingUtil.markPaid, and then the purchase completes and verifies through the listeners. */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;
    private final String packageName;
    private final String token;

    public Purchase(String sku, String packageName, String token) {
        this.sku = sku;
        this.packageName = packageName;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return token;
    }

    /**
     * Made from the token, unlike Play's.
     */
    public String getOrderId() {
        return "GPA." + token;
    }
}
