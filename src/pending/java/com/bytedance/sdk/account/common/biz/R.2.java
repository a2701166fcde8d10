package com.bytedance.sdk.account.common.biz;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int close_popup_textpage = 0x7f0801af;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_show_dialog = 0x7f0d002b;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f120046;
        public static final int config_api_error = 0x7f1201c4;
        public static final int hours_ago = 0x7f1203d0;
        public static final int invoke_api_error = 0x7f1203d6;
        public static final int just_now = 0x7f1203d8;
        public static final int minutes_ago = 0x7f120414;
        public static final int sdk_version_params_error = 0x7f12049f;
        public static final int token_host_list_is_not_added = 0x7f120625;

        private string() {
        }
    }
}
