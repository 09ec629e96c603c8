/*
 * Sizes a banner: setParam puts new RelativeLayout params into a BannerParam the caller has filled
 * in, and resizes its icon and its title and description text. When AdConfigService.banner_style
 * is 0 the banner is a fixed 320x50 box scaled by AdSize.density. Any other style spans the parent
 * width, with a height chosen by AdSize.adSize.
 */
package com.torronex.ads.common;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.nads.service.AdConfigService;

public class BannerParam {
    public TextView adTitleTextView;
    public TextView adDescTextView;
    public RelativeLayout.LayoutParams params;
    public ViewGroup.LayoutParams paramIcon;

    /**
     * paramIcon and both text views must be set before the call, since they are changed in place.
     * params is replaced by a new object, so the caller must read it back afterwards.
     */
    public static void setParam(BannerParam param) {
        if (AdConfigService.banner_style == 0) {
            // With density 1.5 the cast truncates to 480x75 pixels and a 63x63 icon. In every
            // branch the icon is 8 dp smaller than the banner height.
            param.params = new RelativeLayout.LayoutParams((int) (AdSize.density * 320), (int) (AdSize.density * 50));
            param.paramIcon.height = (int) (AdSize.density * 42);
            param.paramIcon.width = (int) (AdSize.density * 42);

            param.adTitleTextView.setTextSize(12F);
            param.adDescTextView.setTextSize(10F);
        } else {
            // The 728 and 468 units get 90 dp and 60 dp heights with larger text (16/14 and 14/12
            // sp). Every other size falls to the 50 dp layout.
            switch (AdSize.adSize) {
                case ADSIZE_UNIT_728:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdSize.density * 90));
                    param.paramIcon.height = (int) (AdSize.density * 82);
                    param.paramIcon.width = (int) (AdSize.density * 82);

                    param.adTitleTextView.setTextSize(16F);
                    param.adDescTextView.setTextSize(14F);
                    break;
                case ADSIZE_UNIT_468:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdSize.density * 60));
                    param.paramIcon.height = (int) (AdSize.density * 52);
                    param.paramIcon.width = (int) (AdSize.density * 52);

                    param.adTitleTextView.setTextSize(14F);
                    param.adDescTextView.setTextSize(12F);
                    break;
                default:
                    param.params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdSize.density * 50));
                    param.paramIcon.height = (int) (AdSize.density * 42);
                    param.paramIcon.width = (int) (AdSize.density * 42);

                    param.adTitleTextView.setTextSize(12F);
                    param.adDescTextView.setTextSize(10F);
                    break;
            }
        }
    }
}
