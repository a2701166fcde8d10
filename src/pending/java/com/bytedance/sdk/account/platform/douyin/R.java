package com.bytedance.sdk.account.platform.douyin;

/**
 * Helper class to access resources compiled in the library.
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int left_bottom_radius = 2130969343;

        public static final int left_top_radius = 2130969344;

        public static final int radius = 2130969570;

        public static final int right_bottom_radius = 2130969588;

        public static final int right_top_radius = 2130969589;
    }

    public static final class color {
        private color() {}

        public static final int aweme_loading_view_background = 2131099684;

        public static final int aweme_loading_view_text_color = 2131099685;

        public static final int aweme_network_error_button_color = 2131099686;

        public static final int aweme_network_error_content_color = 2131099687;

        public static final int aweme_network_error_dialog_bg = 2131099688;

        public static final int aweme_network_error_title_color = 2131099689;

        public static final int aweme_open_loading_color1 = 2131099690;

        public static final int aweme_open_loading_color2 = 2131099691;

        public static final int open_platform_common_System_Primary = 2131100539;
    }

    public static final class dimen {
        private dimen() {}

        public static final int default_loading_side = 2131165412;
    }

    public static final class drawable {
        private drawable() {}

        public static final int aweme_open_common_retry_bg = 2131230833;

        public static final int icon_web_authorize_titlebar_back = 2131231329;

        public static final int openplatform_auth_backpress_icon = 2131231483;

        public static final int openplatform_open_custom_dialog_bg = 2131231484;

        public static final int selector_web_authorize_titlebar_back = 2131231554;
    }

    public static final class id {
        private id() {}

        public static final int auth_title_tv = 2131361901;

        public static final int auth_top_divider = 2131361902;

        public static final int cancel = 2131361983;

        public static final int click_ll = 2131362263;

        public static final int confirm = 2131362279;

        public static final int content_fl = 2131362287;

        public static final int content_tv = 2131362293;

        public static final int custom_dialog_fl = 2131362313;

        public static final int double_loading_view = 2131362368;

        public static final int error_retry_click = 2131362417;

        public static final int error_tips = 2131362418;

        public static final int horizontal_divide = 2131362521;

        public static final int open_header_view = 2131363192;

        public static final int open_loading_group = 2131363193;

        public static final int open_rl_container = 2131363194;

        public static final int progressBarLayout = 2131363234;

        public static final int statusbar_image_view_offset = 2131363415;

        public static final int statusbar_status_bar_view = 2131363416;

        public static final int tv_confirm = 2131363571;

        public static final int tv_content = 2131363572;

        public static final int tv_title = 2131363658;

        public static final int vertical_divide = 2131363690;
    }

    public static final class layout {
        private layout() {}

        public static final int aweme_open_loading_layout = 2131558450;

        public static final int layout_aweme_open_common_error = 2131558678;

        public static final int layout_open_loading_view = 2131558682;

        public static final int layout_open_network_error_dialog = 2131558683;

        public static final int layout_open_web_authorize = 2131558684;

        public static final int openplatform_open_custom_dialog = 2131558790;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886146;

        public static final int aweme_loading = 2131886149;

        public static final int aweme_open_auth_title = 2131886150;

        public static final int aweme_open_dialog_cancel = 2131886151;

        public static final int aweme_open_dialog_confirm = 2131886152;

        public static final int aweme_open_error_tips_cancel = 2131886153;

        public static final int aweme_open_network_error_confirm = 2131886154;

        public static final int aweme_open_network_error_tips = 2131886155;

        public static final int aweme_open_network_error_title = 2131886156;

        public static final int aweme_open_request_click_to_retry = 2131886157;

        public static final int aweme_open_request_error = 2131886158;

        public static final int aweme_open_ssl_cancel = 2131886159;

        public static final int aweme_open_ssl_continue = 2131886160;

        public static final int aweme_open_ssl_error = 2131886161;

        public static final int aweme_open_ssl_expired = 2131886162;

        public static final int aweme_open_ssl_mismatched = 2131886163;

        public static final int aweme_open_ssl_notyetvalid = 2131886164;

        public static final int aweme_open_ssl_ok = 2131886165;

        public static final int aweme_open_ssl_untrusted = 2131886166;

        public static final int aweme_open_ssl_warning = 2131886167;

        public static final int aweme_open_web_auth_cancel = 2131886168;

        public static final int openplatform_auth_cancel = 2131887185;
    }

    public static final class style {
        private style() {}

        public static final int custom_dialog = 2131952769;
    }

    public static final class styleable {
        private styleable() {}

        public static final int RoundCornerImageView_left_bottom_radius = 0;

        public static final int RoundCornerImageView_left_top_radius = 1;

        public static final int RoundCornerImageView_radius = 2;

        public static final int RoundCornerImageView_right_bottom_radius = 3;

        public static final int RoundCornerImageView_right_top_radius = 4;

        public static final int[] RoundCornerImageView = {
            2130969343, 2130969344, 2130969570, 2130969588, 2130969589
        };
    }
}
