package com.bytedance.sdk.account.platform.toutiao;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int bd_open_header_view = 2131361944;
        public static final int bd_open_loading_group = 2131361945;
        public static final int bd_open_rl_container = 2131361946;
        public static final int bd_open_tv_confirm = 2131361947;
        public static final int bd_open_tv_content = 2131361948;
        public static final int bd_open_tv_title = 2131361949;
        public static final int loading_txt = 2131363041;
        public static final int progress_bar = 2131363257;
        public static final int txt_cancel = 2131363699;

        private id() {
        }
    }

    public static final class layout {
        public static final int tt_bd_open_base_web_authorize = 2131558852;
        public static final int tt_bd_open_network_error_dialog = 2131558853;
        public static final int tt_open_header_view = 2131558854;
        public static final int tt_open_loading_view = 2131558855;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886150;
        public static final int bd_open_error_tips_cancel = 2131886176;
        public static final int bd_open_network_error_confirm = 2131886177;
        public static final int bd_open_network_error_tips = 2131886178;
        public static final int bd_open_network_error_title = 2131886179;
        public static final int bd_open_ssl_cancel = 2131886180;
        public static final int bd_open_ssl_continue = 2131886181;
        public static final int bd_open_ssl_error = 2131886182;
        public static final int bd_open_ssl_expired = 2131886183;
        public static final int bd_open_ssl_mismatched = 2131886184;
        public static final int bd_open_ssl_notyetvalid = 2131886185;
        public static final int bd_open_ssl_ok = 2131886186;
        public static final int bd_open_ssl_untrusted = 2131886187;
        public static final int bd_open_ssl_warning = 2131886188;
        public static final int open_error_tips_cancel = 2131887179;
        public static final int open_error_tips_common = 2131887180;
        public static final int open_network_error_confirm = 2131887181;
        public static final int open_network_error_tips = 2131887182;
        public static final int open_network_error_title = 2131887183;
        public static final int open_title_bar_back = 2131887206;
        public static final int open_title_bar_title = 2131887207;

        private string() {
        }
    }
}
