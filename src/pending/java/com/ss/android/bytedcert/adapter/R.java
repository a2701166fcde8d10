package com.ss.android.bytedcert.adapter;

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int log_switcher = 0x7F0A04D7;

        public static final int x86_support = 0x7F0A07BC;
    }

    public static final class layout {

        private layout() {
        }

        public static final int network_melveren_inner_debug_activity = 0x7F0D016A;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7F120042;

        public static final int hours_ago = 0x7F1203BB;

        public static final int just_now = 0x7F1203C3;

        public static final int key_external_derectory_device_parameter = 0x7F1203C4;

        public static final int minutes_ago = 0x7F1203FC;
    }
}
