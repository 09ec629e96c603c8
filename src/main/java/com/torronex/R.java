package com.torronex;

/* Classes used to hold resources from configuration */
public final class R {

    private R() {
    }

    public static final class style {

        private style() {
        }

        public static final int zenratra_MyDialogStyle = 2131558785;
        public static final int zenratra_checkbox_style = 2131558786;
        public static final int torronex_activity = 2131558787;
        public static final int torronex_activity_anim = 2131558788;
        public static final int torronex_dialog = 2131558789;
        public static final int torronex_dialog_anim = 2131558790;
    }

    public static final class string {
        private string() {
        }

        public static final int zenratra_agree = 2131492938;
        public static final int zenratra_disagree = 2131492939;
        public static final int zenratra_privacy_tips = 2131492940;
        public static final int zenratra_privacy_title = 2131492941;
        public static final int torronex_adLabel = 2131492942;
        public static final int torronex_adTag = 2131492943;
        public static final int torronex_cancel = 2131492944;
        public static final int torronex_close = 2131492945;
        public static final int torronex_do_you_like = 2131492946;

        public static final int torronex_download = 2131492947;
        public static final int torronex_exit = 2131492948;
        public static final int torronex_exit_app = 2131492949;
        public static final int torronex_exit_tip_text = 2131492950;
        public static final int torronex_follow = 2131492951;
        public static final int torronex_install = 2131492952;
        public static final int torronex_more = 2131492953;
        public static final int torronex_more_app = 2131492954;
        public static final int torronex_more_classic_apps = 2131492955;
        public static final int torronex_no = 2131492956;

        public static final int torronex_offer_complete_action = 2131492957;
        public static final int torronex_offer_next = 2131492958;
        public static final int torronex_offer_start = 2131492959;

        public static final int torronex_offer_tip = 2131492960;
        public static final int torronex_offer_tip_earn = 2131492961;
        public static final int torronex_offer_tip_free = 2131492962;
        public static final int torronex_offer_tip_title = 2131492963;
        public static final int torronex_play_now = 2131492964;
        public static final int torronex_start_now = 2131492965;
        public static final int torronex_yes = 2131492966;


    }

    public static final class layout {

        private layout() {
        }

        public static final int zenratra_ad = 2131361827;
        public static final int zenratra_dialog_age = 2131361828;
        public static final int zenratra_dialog_agechoose = 2131361829;
        public static final int zenratra_protocol_dialog = 2131361830;
        public static final int torronex_banner = 2131361831;
        public static final int torronex_banner_1 = 2131361832;
        public static final int torronex_banner_2 = 2131361833;
        public static final int torronex_banner_admob = 2131361834;
        public static final int torronex_banner_fb = 2131361835;
        public static final int torronex_banner_fb2 = 2131361836;

        public static final int torronex_dialog_age = 2131361837;
        public static final int torronex_dialog_agechoose = 2131361838;

        public static final int torronex_exit_1 = 2131361839;
        public static final int torronex_exit_l_p_1 = 2131361840;
        public static final int torronex_exit_noad_1 = 2131361841;
        public static final int torronex_interstitial_l = 2131361842;
        public static final int torronex_interstitial_l_admob = 2131361843;
        public static final int torronex_interstitial_l_fb = 2131361844;
        public static final int torronex_interstitial_l_fb_ni = 2131361845;
        public static final int torronex_interstitial_l_i_1 = 2131361846;
        public static final int torronex_interstitial_l_i_2 = 2131361847;
        public static final int torronex_interstitial_l_i_3 = 2131361848;
        public static final int torronex_interstitial_no_image = 2131361849;
        public static final int torronex_interstitial_p = 2131361850;
        public static final int torronex_interstitial_p_admob_2 = 2131361851;
        public static final int torronex_interstitial_p_admob_4 = 2131361852;
        public static final int torronex_interstitial_p_fb_1 = 2131361853;
        public static final int torronex_interstitial_p_fb_2 = 2131361854;
        public static final int torronex_interstitial_p_fb_3 = 2131361855;
        public static final int torronex_interstitial_p_fb_4 = 2131361856;
        public static final int torronex_interstitial_p_fb_ni_1 = 2131361857;
        public static final int torronex_interstitial_p_fb_ni_2 = 2131361858;
        public static final int torronex_interstitial_p_i_1 = 2131361859;
        public static final int torronex_interstitial_p_i_2 = 2131361860;
        public static final int torronex_interstitial_p_i_3 = 2131361861;
        public static final int torronex_interstitial_p_i_4 = 2131361862;
        public static final int torronex_interstitial_small = 2131361863;
        public static final int torronex_native = 2131361864;
        public static final int torronex_native_1 = 2131361865;
        public static final int torronex_native_2 = 2131361866;
        public static final int torronex_native_admob = 2131361867;
        public static final int torronex_native_ia = 2131361868;
        public static final int torronex_native_mediaview = 2131361869;
        public static final int torronex_video = 2131361870;
        public static final int torronex_web = 2131361871;

    }

    public static final class id {
        private id() {
        }

        public static final int zenratra_adLabel = 2131165313;
        public static final int zenratra_agree = 2131165314;
        public static final int zenratra_birthday = 2131165315;
        public static final int zenratra_clickView = 2131165316;
        public static final int zenratra_close = 2131165317;
        public static final int zenratra_closeBtn = 2131165318;
        public static final int zenratra_confim = 2131165319;
        public static final int zenratra_countDownTextView = 2131165320;
        public static final int zenratra_disagree = 2131165321;
        public static final int zenratra_imageView = 2131165322;
        public static final int zenratra_numberPickerView = 2131165323;
        public static final int zenratra_numberPickerView2 = 2131165324;
        public static final int zenratra_progressbar = 2131165325;
        public static final int zenratra_rootView = 2131165326;
        public static final int zenratra_url = 2131165327;
        public static final int zenratra_volumeBtn = 2131165328;
        public static final int zenratra_webView = 2131165329;
        public static final int zenratra_yes = 2131165330;


        public static final int torronex_actionLayout = 2131165345;
        public static final int torronex_adAction = 2131165346;
        public static final int torronex_adChoicesLayout = 2131165347;
        public static final int torronex_adDesc = 2131165348;
        public static final int torronex_adDescTextView = 2131165349;
        public static final int torronex_adIcon = 2131165350;
        public static final int torronex_adIconImageView = 2131165351;
        public static final int torronex_adImageView = 2131165352;
        public static final int torronex_adImageViewL = 2131165353;
        public static final int torronex_adImageViewP = 2131165354;
        public static final int torronex_adLabel = 2131165355;
        public static final int torronex_adLayout = 2131165356;
        public static final int torronex_adMedia = 2131165357;
        public static final int torronex_adTag = 2131165358;
        public static final int torronex_adTagLayout = 2131165359;
        public static final int torronex_adTitle = 2131165360;
        public static final int torronex_adTitleTextView = 2131165361;
        public static final int torronex_birthday = 2131165362;
        public static final int torronex_bottomLayout = 2131165363;
        public static final int torronex_buttonLayout = 2131165364;
        public static final int torronex_clickView = 2131165365;
        public static final int torronex_close = 2131165366;
        public static final int torronex_closeBtn = 2131165367;
        public static final int torronex_confim = 2131165368;
        public static final int torronex_contentLayout = 2131165369;
        public static final int torronex_exitContentTextView = 2131165370;
        public static final int torronex_exitLayout = 2131165371;
        public static final int torronex_inneractive_ad_layout = 2131165372;
        public static final int torronex_installBtn = 2131165373;
        public static final int torronex_leftCloseBtn = 2131165374;
        public static final int torronex_mediaLayout = 2131165375;
        public static final int torronex_mediaLayout_view = 2131165376;
        public static final int torronex_moreBtn = 2131165377;
        public static final int torronex_nativeAdCallToAction = 2131165378;
        public static final int torronex_nativeAdClose = 2131165379;
        public static final int torronex_nativeAdDesc = 2131165380;
        public static final int torronex_nativeAdIcon = 2131165381;
        public static final int torronex_nativeAdMedia = 2131165382;
        public static final int torronex_nativeAdMediaBig = 2131165383;
        public static final int torronex_nativeAdTitle = 2131165384;
        public static final int torronex_nativeLayout = 2131165385;
        public static final int torronex_noBtn = 2131165386;
        public static final int torronex_numberPickerView = 2131165387;
        public static final int torronex_numberPickerView2 = 2131165388;
        public static final int torronex_rightCloseBtn = 2131165389;
        public static final int torronex_rootLayout = 2131165390;
        public static final int torronex_titleLayout = 2131165391;
        public static final int torronex_top_title = 2131165392;
        public static final int torronex_unifiedNativeAdView = 2131165393;
        public static final int torronex_url = 2131165394;
        public static final int torronex_view = 2131165395;
        public static final int torronex_webView = 2131165396;
        public static final int torronex_yes = 2131165397;
        public static final int torronex_yesBtn = 2131165398;
        public static final int torronex_youtubePlayerView = 2131165399;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int zenratra_adlabel_bg = 2131099787;
        public static final int zenratra_age_btn_bg = 2131099788;
        public static final int zenratra_age_layout_bg = 2131099789;
        public static final int zenratra_agree_bg = 2131099790;
        public static final int zenratra_birthday_bg = 2131099791;
        public static final int zenratra_btn_close = 2131099792;
        public static final int zenratra_btn_gray = 2131099793;
        public static final int zenratra_btn_green = 2131099794;
        public static final int zenratra_btn_green_ing = 2131099795;
        public static final int zenratra_btn_red = 2131099796;
        public static final int zenratra_btn_red_ing = 2131099797;
        public static final int zenratra_btn_yes = 2131099798;
        public static final int zenratra_cha_3 = 2131099799;
        public static final int zenratra_checkbox_style = 2131099800;
        public static final int zenratra_disagree_bg = 2131099801;
        public static final int zenratra_download_btn_bg = 2131099802;
        public static final int zenratra_duigoukuai = 2131099803;
        public static final int zenratra_ic_close = 2131099804;
        public static final int zenratra_ic_mute = 2131099805;
        public static final int zenratra_privacy_bg = 2131099806;
        public static final int zenratra_privacy_bg_l = 2131099807;
        public static final int zenratra_privacy_checkbox = 2131099808;
        public static final int zenratra_privacy_checkbox_press = 2131099809;
        public static final int zenratra_privacy_top_bg_l = 2131099810;
        public static final int zenratra_select = 2131099811;
        public static final int zenratra_video_btn_bg = 2131099812;
        public static final int zenratra_video_volume = 2131099813;
        public static final int torronex_adlabel_bg = 2131099820;
        public static final int torronex_banner_background = 2131099821;
        public static final int torronex_banner_close = 2131099822;

        public static final int torronex_button_close_1 = 2131099823;
        public static final int torronex_button_close_2 = 2131099824;
        public static final int torronex_button_close_3 = 2131099825;
        public static final int torronex_button_gray = 2131099826;
        public static final int torronex_button_gray_bg = 2131099827;
        public static final int torronex_button_gray_ing = 2131099828;
        public static final int torronex_button_green = 2131099829;
        public static final int torronex_button_green_bg = 2131099830;
        public static final int torronex_button_green_ing = 2131099831;
        public static final int torronex_button_green_install = 2131099832;
        public static final int torronex_button_green_install_bg = 2131099833;
        public static final int torronex_button_green_install_ing = 2131099834;
        public static final int torronex_button_replay = 2131099835;
        public static final int torronex_button_shap = 2131099836;
        public static final int torronex_button_shap_gray = 2131099837;
        public static final int torronex_button_yellow = 2131099838;
        public static final int torronex_button_yellow_bg = 2131099839;
        public static final int torronex_button_yellow_ing = 2131099840;
        public static final int torronex_exit_ad_bg = 2131099841;
        public static final int torronex_exit_no_ad_bg = 2131099842;
        public static final int torronex_fb_icon_bg = 2131099843;
        public static final int torronex_fbnative_bg = 2131099844;
        public static final int torronex_frame_1 = 2131099845;
        public static final int torronex_icon_bg = 2131099846;
        public static final int torronex_interstitial_no_image_bg = 2131099847;
        public static final int torronex_interstitial_title_bg = 2131099848;
        public static final int torronex_native_border = 2131099849;
        public static final int torronex_native_button_bg_1 = 2131099850;
        public static final int torronex_native_button_bg_2 = 2131099851;
        public static final int torronex_placeholder = 2131099852;
        public static final int torronex_star = 2131099853;
        public static final int torronex_triangle_1 = 2131099854;
        public static final int torronex_triangle_2 = 2131099855;
        public static final int torronex_triangle_3 = 2131099856;


    }

    public static final class color {
        private color() {
        }

        public static final int zenratra_color_black = 2130968659;
        public static final int zenratra_color_gray = 2130968660;
        public static final int zenratra_color_green = 2130968661;
        public static final int zenratra_color_green_2 = 2130968662;
        public static final int zenratra_color_green_3 = 2130968663;
        public static final int zenratra_color_primary = 2130968664;
        public static final int zenratra_color_secondary = 2130968665;
        public static final int zenratra_color_tertiary = 2130968666;
        public static final int zenratra_color_white = 2130968667;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] torronex_RoundLayout = {
                2130837749,
                2130837750,
                2130837751,
                2130837752
        };
        public static final int torronex_RoundLayout_roundBottomLeftRadius = 0;
        public static final int torronex_RoundLayout_roundBottomRightRadius = 1;
        public static final int torronex_RoundLayout_roundTopLeftRadius = 2;
        public static final int torronex_RoundLayout_roundTopRightRadius = 3;
    }

    public static final class anim {
        private anim() {
        }

        public static final int torronex_dialog_enter = 2130771992;
        public static final int torronex_dialog_exit = 2130771993;
    }
}
