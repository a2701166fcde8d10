package com.bytedance.crashthanos;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131886146;

        private string() {}
    }
}
