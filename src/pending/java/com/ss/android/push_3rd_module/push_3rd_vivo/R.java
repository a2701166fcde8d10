package com.ss.android.push_3rd_module.push_3rd_vivo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886146;

        private string() {
        }
    }
}
