package com.ss.android.bytedcert.adapter;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f120046;

        public static final int hours_ago = 0x7f1203d0;

        public static final int just_now = 0x7f1203d8;

        public static final int key_external_derectory_device_parameter = 0x7f1203d9;

        public static final int minutes_ago = 0x7f120414;

        private string() {
        }
    }

    public static final class layout {
        public static final int network_melveren_inner_debug_activity = 0x7f0d016e;

        private layout() {
        }
    }

    public static final class id {
        public static final int log_switcher = 0x7f0a04e7;

        public static final int x86_support = 0x7f0a07e2;

        private id() {
        }
    }
}
