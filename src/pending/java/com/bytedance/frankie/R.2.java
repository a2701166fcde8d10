package com.bytedance.frankie;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120046;

        private string() {
        }
    }

    public static final class style {
        public static final int FrankieTranslucentNoActionBar = 0x7f130144;

        private style() {
        }
    }
}
