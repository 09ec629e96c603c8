package com.torronex.nads.model;

/**
 * A bidding network's answer: its currency and price.
 */
public class BidResponseAdBean {
    private String cur;
    /**
     * The price, in the currency named by cur.
     */
    private double p_price;

    public BidResponseAdBean(String cur, double p_price) {
        this.cur = cur;
        this.p_price = p_price;
    }

    public String getCur() {
        return cur;
    }

    public double getP_price() {
        return p_price;
    }
}
