/*
 * Image view for an "icon" campaign: the constructor takes the next icon campaign, and a tap
 * notifies the listener and then opens that campaign.
 */
package com.torronex.adboost;

import android.content.Context;
import android.widget.ImageView;

import com.torronex.R;
import com.torronex.adboost.listener.IconClickListener;
import com.torronex.adboost.model.DataAdapter;
import com.torronex.adboost.model.SelfAdData;
import com.torronex.adboost.utils.ActionUtils;

/**
 * The floating icon of an "icon" campaign; a tap opens it.
 */
public class IconAdView extends ImageView {

    /**
     * Static, so every icon view and adClick share the campaign picked by the most recently
     * constructed view.
     */
    private static SelfAdData campaign;

    public IconAdView(Context context, final IconClickListener listener) {
        super(context);
        campaign = DataAdapter.getNextSelfAdData("icon");
        setImageResource(R.drawable.torronex_icon_bg);
        setContentDescription(campaign == null ? null : campaign.title);
        setOnClickListener(v -> {
            if (listener != null) listener.onIconClick();
            adClick();
        });
    }

    /** Opens the icon's campaign. */
    public static void adClick() {
        ActionUtils.open(campaign);
    }
}
