package com.torronex.nads;

import com.torronex.nads.ad.BiddingAdapter;
import com.torronex.nads.model.BidResponseAdBean;

/**
 * Reports to the bidding adapter that this bid won; queued as a Runnable so it runs where the
 * caller posts it.
 */
class AdManager$24 implements Runnable {
    final BiddingAdapter val$adapter;
    final BidResponseAdBean val$bid;
    final AdManager this$0;

    AdManager$24(AdManager this$0, BiddingAdapter biddingAdapter, BidResponseAdBean bidResponseAdBean) {
        this.this$0 = this$0;
        this.val$adapter = biddingAdapter;
        this.val$bid = bidResponseAdBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.val$adapter.win(this.val$bid);
    }
}
