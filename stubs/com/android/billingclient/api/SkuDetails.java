/* Stand-in for Google Play Billing: it answers unpaid (no Play Store here); only a test may mark a SKU paid with GoogleBillingUtil.markPaid, and then the purchase completes and verifies through the listeners. */
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
