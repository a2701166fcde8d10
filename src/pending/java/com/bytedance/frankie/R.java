package com.bytedance.frankie;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int FrankieTranslucentNoActionBar = 2131951939;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886146;

        private string() {
        }
    }
}
