package com.bytedance.ug.sdk.clipboard_handler;

public final class R {
    private R() {
    }

    public static final class string {
        private string() { }

        public static final int hours_ago = 2131887056;
        public static final int just_now = 2131887064;
        public static final int minutes_ago = 2131887124;
        public static final int app_name = 2131886150;
        public static final int key_external_derectory_device_parameter = 2131887065;
    }
}
