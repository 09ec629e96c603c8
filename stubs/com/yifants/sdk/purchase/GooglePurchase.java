/* Stand-in for Google Play Billing: it answers unpaid (no Play Store here); only a test may mark a SKU paid with GoogleBillingUtil.markPaid, and then the purchase completes and verifies through the listeners. */
package com.yifants.sdk.purchase;

public class GooglePurchase {

    private final String productId;

    public GooglePurchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
