package com.bytedance.cloudplay.bytemsgsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120046;

        private string() {
        }
    }
}
