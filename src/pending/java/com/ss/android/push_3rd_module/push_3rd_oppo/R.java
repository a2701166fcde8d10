package com.ss.android.push_3rd_module.push_3rd_oppo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886146;
        public static final int system_default_channel = 2131887266;

        private string() {
        }
    }
}
