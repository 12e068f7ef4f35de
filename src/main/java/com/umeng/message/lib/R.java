package com.umeng.message.lib;

public final class R {

    public static final class color {
        public static final int vk_black = 2131624071;
        public static final int vk_black_pressed = 2131624072;
        public static final int vk_clear = 2131624073;
        public static final int vk_color = 2131624074;
        public static final int vk_grey_color = 2131624075;
        public static final int vk_light_color = 2131624076;
        public static final int vk_share_blue_color = 2131624077;
        public static final int vk_share_gray_line = 2131624078;
        public static final int vk_share_link_color = 2131624079;
        public static final int vk_share_link_title_color = 2131624080;
        public static final int vk_share_top_blue_color = 2131624081;
        public static final int vk_white = 2131624082;
    }

    public static final class dimen {
        public static final int vk_share_dialog_padding = 2131296452;
        public static final int vk_share_dialog_padding_top = 2131296453;
        public static final int vk_share_dialog_view_padding = 2131296454;
        public static final int vk_share_link_top_margin = 2131296455;
        public static final int vk_share_send_text_size = 2131296456;
        public static final int vk_share_settings_button_min_height = 2131296457;
        public static final int vk_share_title_link_host_size = 2131296458;
        public static final int vk_share_title_link_title_size = 2131296459;
        public static final int vk_share_title_text_size = 2131296460;
        public static final int vk_share_top_button_padding_left = 2131296461;
        public static final int vk_share_top_button_padding_right = 2131296462;
        public static final int vk_share_top_image_margin = 2131296463;
        public static final int vk_share_top_line_margin = 2131296464;
        public static final int vk_share_top_panel_height = 2131296465;
        public static final int vk_share_top_title_margin = 2131296466;
    }

    public static final class drawable {
        public static final int com_facebook_close = 2130837662;
        public static final int ic_ab_app = 2130837685;
        public static final int ic_ab_done = 2130837686;
        public static final int umeng_socialize_alipay = 2130837790;
        public static final int umeng_socialize_back_icon = 2130837791;
        public static final int umeng_socialize_btn_bg = 2130837792;
        public static final int umeng_socialize_copy = 2130837793;
        public static final int umeng_socialize_copyurl = 2130837794;
        public static final int umeng_socialize_delete = 2130837795;
        public static final int umeng_socialize_ding = 2130837796;
        public static final int umeng_socialize_douban = 2130837797;
        public static final int umeng_socialize_dropbox = 2130837798;
        public static final int umeng_socialize_edit_bg = 2130837799;
        public static final int umeng_socialize_evernote = 2130837800;
        public static final int umeng_socialize_facebook = 2130837801;
        public static final int umeng_socialize_fav = 2130837802;
        public static final int umeng_socialize_fbmessage = 2130837803;
        public static final int umeng_socialize_flickr = 2130837804;
        public static final int umeng_socialize_foursquare = 2130837805;
        public static final int umeng_socialize_gmail = 2130837806;
        public static final int umeng_socialize_google = 2130837807;
        public static final int umeng_socialize_instagram = 2130837808;
        public static final int umeng_socialize_kakao = 2130837809;
        public static final int umeng_socialize_laiwang = 2130837810;
        public static final int umeng_socialize_laiwang_dynamic = 2130837811;
        public static final int umeng_socialize_line = 2130837812;
        public static final int umeng_socialize_linkedin = 2130837813;
        public static final int umeng_socialize_menu_default = 2130837814;
        public static final int umeng_socialize_more = 2130837815;
        public static final int umeng_socialize_pinterest = 2130837816;
        public static final int umeng_socialize_pocket = 2130837817;
        public static final int umeng_socialize_qq = 2130837818;
        public static final int umeng_socialize_qzone = 2130837819;
        public static final int umeng_socialize_renren = 2130837820;
        public static final int umeng_socialize_share_music = 2130837821;
        public static final int umeng_socialize_share_video = 2130837822;
        public static final int umeng_socialize_share_web = 2130837823;
        public static final int umeng_socialize_sina = 2130837824;
        public static final int umeng_socialize_sms = 2130837825;
        public static final int umeng_socialize_tumblr = 2130837826;
        public static final int umeng_socialize_twitter = 2130837827;
        public static final int umeng_socialize_tx = 2130837828;
        public static final int umeng_socialize_wechat = 2130837829;
        public static final int umeng_socialize_whatsapp = 2130837830;
        public static final int umeng_socialize_wxcircle = 2130837831;
        public static final int umeng_socialize_yixin = 2130837832;
        public static final int umeng_socialize_yixin_circle = 2130837833;
        public static final int umeng_socialize_ynote = 2130837834;
        public static final int vk_clear_shape = 2130837835;
        public static final int vk_gray_transparent_shape = 2130837836;
        public static final int vk_icon = 2130837837;
        public static final int vk_share_send_button_background = 2130837838;
    }

    public static final class id {
        public static final int attachmentLinkLayout = 2131755785;
        public static final int captchaAnswer = 2131755774;
        public static final int captcha_container = 2131755772;
        public static final int com_facebook_fragment_container = 2131755528;
        public static final int com_facebook_login_activity_progress_bar = 2131755529;
        public static final int copyUrl = 2131755776;
        public static final int imageView = 2131755492;
        public static final int imagesContainer = 2131755784;
        public static final int imagesScrollView = 2131755783;
        public static final int linkHost = 2131755787;
        public static final int linkTitle = 2131755786;
        public static final int notification_bar_image = 2131755696;
        public static final int notification_large_icon1 = 2131755698;
        public static final int notification_large_icon2 = 2131755702;
        public static final int notification_text = 2131755700;
        public static final int notification_title = 2131755699;
        public static final int postContentLayout = 2131755781;
        public static final int postSettingsLayout = 2131755788;
        public static final int progress = 2131755775;
        public static final int progressBar = 2131755773;
        public static final int progress_bar = 2131755679;
        public static final int progress_bar_parent = 2131755687;
        public static final int root = 2131755308;
        public static final int sendButton = 2131755780;
        public static final int sendButtonLayout = 2131755778;
        public static final int sendProgress = 2131755779;
        public static final int shareText = 2131755782;
        public static final int socialize_image_view = 2131755651;
        public static final int socialize_text_view = 2131755652;
        public static final int topBarLayout = 2131755777;
        public static final int umeng_back = 2131755682;
        public static final int umeng_del = 2131755695;
        public static final int umeng_image_edge = 2131755692;
        public static final int umeng_share_btn = 2131755683;
        public static final int umeng_share_icon = 2131755693;
        public static final int umeng_socialize_follow = 2131755684;
        public static final int umeng_socialize_follow_check = 2131755685;
        public static final int umeng_socialize_share_bottom_area = 2131755691;
        public static final int umeng_socialize_share_edittext = 2131755689;
        public static final int umeng_socialize_share_titlebar = 2131755688;
        public static final int umeng_socialize_share_word_num = 2131755690;
        public static final int umeng_socialize_titlebar = 2131755680;
        public static final int umeng_title = 2131755681;
        public static final int umeng_web_title = 2131755694;
        public static final int upush_notification1 = 2131755697;
        public static final int upush_notification2 = 2131755701;
        public static final int webView = 2131755686;
        public static final int webview = 2131755047;
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130968683;
        public static final int com_facebook_login_fragment = 2130968684;
        public static final int socialize_share_menu_item = 2130968763;
        public static final int umeng_socialize_activity_kakao_webview = 2130968768;
        public static final int umeng_socialize_oauth_dialog = 2130968769;
        public static final int umeng_socialize_share = 2130968770;
        public static final int upush_bar_image_notification = 2130968771;
        public static final int upush_notification = 2130968772;
        public static final int vk_captcha_dialog = 2130968804;
        public static final int vk_open_auth_dialog = 2130968805;
        public static final int vk_share_dialog = 2130968806;
    }

    public static final class string {
        public static final int com_facebook_dialogloginactivity_ok_button = 2131230782;
        public static final int com_facebook_image_download_unknown_error = 2131230783;
        public static final int com_facebook_internet_permission_error_message = 2131230784;
        public static final int com_facebook_internet_permission_error_title = 2131230785;
        public static final int com_facebook_like_button_liked = 2131230786;
        public static final int com_facebook_like_button_not_liked = 2131230787;
        public static final int com_facebook_loading = 2131230788;
        public static final int com_facebook_loginview_cancel_action = 2131230789;
        public static final int com_facebook_loginview_log_in_button = 2131230790;
        public static final int com_facebook_loginview_log_in_button_long = 2131230791;
        public static final int com_facebook_loginview_log_out_action = 2131230792;
        public static final int com_facebook_loginview_log_out_button = 2131230793;
        public static final int com_facebook_loginview_logged_in_as = 2131230794;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230795;
        public static final int com_facebook_requesterror_password_changed = 2131230796;
        public static final int com_facebook_requesterror_permissions = 2131230797;
        public static final int com_facebook_requesterror_reconnect = 2131230798;
        public static final int com_facebook_send_button_text = 2131230799;
        public static final int com_facebook_share_button_text = 2131230800;
        public static final int com_facebook_tooltip_default = 2131230801;
        public static final int foursquare_content = 2131230808;
        public static final int foursquare_no_client = 2131230809;
        public static final int foursquare_showword = 2131230810;
        public static final int kakao_content = 2131230815;
        public static final int kakao_no_client = 2131230816;
        public static final int kakao_no_content = 2131230817;
        public static final int kakao_showword = 2131230818;
        public static final int messenger_send_button_text = 2131230823;
        public static final int umeng_socialize_sharetodouban = 2131230875;
        public static final int umeng_socialize_sharetolinkin = 2131230876;
        public static final int umeng_socialize_sharetorenren = 2131230877;
        public static final int umeng_socialize_sharetosina = 2131230878;
        public static final int umeng_socialize_sharetotencent = 2131230879;
        public static final int umeng_socialize_sharetotwitter = 2131230880;
        public static final int vk_enter_captcha_text = 2131230882;
        public static final int vk_name = 2131230883;
        public static final int vk_new_message_text = 2131230884;
        public static final int vk_new_post_settings = 2131230885;
        public static final int vk_retry = 2131230886;
        public static final int vk_send = 2131230887;
        public static final int vk_share = 2131230888;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131362110;
        public static final int VKAlertDialog = 2131362121;
        public static final int VK_Transparent = 2131362120;
        public static final int umeng_socialize_popup_dialog = 2131362213;
    }
}
