/*
 * Singleton more-games page that lists every "more" campaign's title in a dialog; tapping a row
 * opens that campaign.
 */
package com.torronex.adboost;

import com.torronex.adboost.model.Campaign;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;
import com.zenratra.core.plugin.BaseAgent;

import java.util.List;

/**
 * The more-games page: the "more" campaigns, each opening its store page.
 */
public class MoreAd {

    private static final MoreAd INSTANCE = new MoreAd();

    public static MoreAd getInstance() {
        return INSTANCE;
    }

    public boolean hasMore() {
        return !Campaign.forType("more").isEmpty();
    }

    public void show() {
        // Captured once, so row indexes keep matching their campaigns even if campaigns reload
        // while the dialog is open.
        final List<SelfAdData> games = Campaign.forType("more");
        String[] rows = new String[games.size()];
        for (int i = 0; i < rows.length; i++) rows[i] = games.get(i).title;
        SelfDialogs.list(BaseAgent.currentActivity, com.torronex.R.string.torronex_more_classic_apps, rows,
                row -> ActionUtils.open(games.get(row))).show();
    }
}
