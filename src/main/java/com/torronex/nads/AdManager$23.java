package com.torronex.nads;

import com.torronex.nads.ad.BiddingAdapter;
import com.torronex.nads.model.BidResponseAdBean;

/**
 * Reports to the bidding adapter that this bid lost; queued as a Runnable so it runs where the
 * caller posts it.
 */
class AdManager$23 implements Runnable {
    final BiddingAdapter val$adapter;
    final BidResponseAdBean val$bid;
    final AdManager this$0;

    AdManager$23(AdManager this$0, BiddingAdapter biddingAdapter, BidResponseAdBean bidResponseAdBean) {
        this.this$0 = this$0;
        this.val$adapter = biddingAdapter;
        this.val$bid = bidResponseAdBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.val$adapter.loss(this.val$bid);
    }
}
