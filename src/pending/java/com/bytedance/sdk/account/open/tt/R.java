package com.bytedance.sdk.account.open.tt;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int txt_cancel = 2131363664;
        public static final int loading_txt = 2131363026;
        public static final int progress_bar = 2131363235;

        public static final int bd_open_rl_container = 2131361938;
        public static final int bd_open_header_view = 2131361936;
        public static final int bd_open_tv_title = 2131361941;
        public static final int bd_open_tv_confirm = 2131361939;
        public static final int bd_open_tv_content = 2131361940;
        public static final int bd_open_loading_group = 2131361937;

        private id() {
        }
    }

    public static final class layout {

        public static final int tt_open_header_view = 2131558848;
        public static final int tt_open_loading_view = 2131558849;

        public static final int tt_bd_open_base_web_authorize = 2131558846;
        public static final int tt_bd_open_network_error_dialog = 2131558847;

        private layout() {
        }
    }

    public static final class string {

        public static final int open_title_bar_back = 2131887180;
        public static final int open_title_bar_title = 2131887181;

        public static final int open_error_tips_common = 2131887154;
        public static final int open_error_tips_cancel = 2131887153;
        public static final int open_network_error_tips = 2131887156;
        public static final int open_network_error_title = 2131887157;
        public static final int open_network_error_confirm = 2131887155;

        public static final int app_name = 2131886146;

        public static final int bd_open_error_tips_cancel = 2131886169;
        public static final int bd_open_network_error_tips = 2131886171;
        public static final int bd_open_network_error_title = 2131886172;
        public static final int bd_open_network_error_confirm = 2131886170;

        public static final int bd_open_ssl_warning = 2131886181;
        public static final int bd_open_ssl_ok = 2131886179;
        public static final int bd_open_ssl_continue = 2131886174;
        public static final int bd_open_ssl_cancel = 2131886173;
        public static final int bd_open_ssl_error = 2131886175;
        public static final int bd_open_ssl_untrusted = 2131886180;
        public static final int bd_open_ssl_notyetvalid = 2131886178;
        public static final int bd_open_ssl_expired = 2131886176;
        public static final int bd_open_ssl_mismatched = 2131886177;

        private string() {
        }
    }
}
