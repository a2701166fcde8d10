package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int aweme_loading_view_background = 2131099695;
        public static final int aweme_loading_view_text_color = 2131099696;
        public static final int aweme_network_error_button_color = 2131099697;
        public static final int aweme_network_error_content_color = 2131099698;
        public static final int aweme_network_error_dialog_bg = 2131099699;
        public static final int aweme_network_error_title_color = 2131099700;
        public static final int aweme_open_loading_color1 = 2131099701;
        public static final int aweme_open_loading_color2 = 2131099702;

        private color() {
        }
    }

    public static final class dimen {
        public static final int default_loading_side = 2131165412;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aweme_open_common_retry_bg = 2131230833;
        public static final int icon_web_authorize_titlebar_back = 2131231328;
        public static final int openplatform_auth_backpress_icon = 2131231482;
        public static final int openplatform_open_custom_dialog_bg = 2131231503;
        public static final int selector_web_authorize_titlebar_back = 2131231576;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancel = 2131361991;
        public static final int click_ll = 2131362272;
        public static final int confirm = 2131362288;
        public static final int content_fl = 2131362300;
        public static final int content_tv = 2131362306;
        public static final int custom_dialog_fl = 2131362327;
        public static final int double_loading_view = 2131362383;
        public static final int error_retry_click = 2131362433;
        public static final int error_tips = 2131362434;
        public static final int horizontal_divide = 2131362537;
        public static final int open_header_view = 2131363209;
        public static final int open_loading_group = 2131363210;
        public static final int open_rl_container = 2131363211;
        public static final int progressBarLayout = 2131363256;
        public static final int statusbar_image_view_offset = 2131363448;
        public static final int statusbar_status_bar_view = 2131363449;
        public static final int tv_confirm = 2131363606;
        public static final int tv_content = 2131363607;
        public static final int tv_title = 2131363693;
        public static final int vertical_divide = 2131363728;

        private id() {
        }
    }

    public static final class layout {
        public static final int aweme_open_loading_layout = 2131558454;
        public static final int layout_aweme_open_common_error = 2131558682;
        public static final int layout_open_loading_view = 2131558686;
        public static final int layout_open_network_error_dialog = 2131558687;
        public static final int layout_open_web_authorize = 2131558688;
        public static final int openplatform_open_custom_dialog = 2131558794;

        private layout() {
        }
    }

    public static final class string {
        public static final int aweme_loading = 2131886155;
        public static final int aweme_open_dialog_cancel = 2131886157;
        public static final int aweme_open_dialog_confirm = 2131886158;
        public static final int aweme_open_error_tips_cancel = 2131886159;
        public static final int aweme_open_network_error_confirm = 2131886160;
        public static final int aweme_open_network_error_tips = 2131886161;
        public static final int aweme_open_network_error_title = 2131886162;
        public static final int aweme_open_request_click_to_retry = 2131886163;
        public static final int aweme_open_request_error = 2131886164;
        public static final int aweme_open_ssl_cancel = 2131886165;
        public static final int aweme_open_ssl_continue = 2131886166;
        public static final int aweme_open_ssl_error = 2131886167;
        public static final int aweme_open_ssl_expired = 2131886168;
        public static final int aweme_open_ssl_mismatched = 2131886169;
        public static final int aweme_open_ssl_notyetvalid = 2131886170;
        public static final int aweme_open_ssl_ok = 2131886171;
        public static final int aweme_open_ssl_untrusted = 2131886172;
        public static final int aweme_open_ssl_warning = 2131886173;
        public static final int aweme_open_web_auth_cancel = 2131886174;

        private string() {
        }
    }

    public static final class style {
        public static final int custom_dialog = 2131952775;

        private style() {
        }
    }
}
