package com.torronex.nads.ad;

import com.torronex.nads.model.BidResponseAdBean;

/**
 * An adapter whose network bids for the slot.
 */
public interface BiddingAdapter {

    BidResponseAdBean getMaxBidResponseAdBean();

    boolean isFbidPriceSuccess();

    void onBiddingAuctionLoss(String cur, String paymentMethod);

    /**
     * Called when this network's bid wins the auction, with the winning price.
     */
    void onBiddingFirst_Bid_Win(String cur, String paymentMethod, double price);
}
