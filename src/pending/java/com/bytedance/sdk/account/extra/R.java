package com.bytedance.sdk.account.extra;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886146;
        public static final int config_api_error = 2131886523;
        public static final int hours_ago = 2131887035;
        public static final int invoke_api_error = 2131887041;
        public static final int just_now = 2131887043;
        public static final int minutes_ago = 2131887100;
        public static final int sdk_version_params_error = 2131887211;
        public static final int token_host_list_is_not_added = 2131887604;

        private string() {
        }
    }

    public static final class drawable {
        public static final int close_popup_textpage = 2131231152;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_show_dialog = 2131558443;

        private layout() {
        }
    }
}
