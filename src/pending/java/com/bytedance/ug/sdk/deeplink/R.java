package com.bytedance.ug.sdk.deeplink;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886146;
        public static final int hours_ago = 2131887035;
        public static final int just_now = 2131887043;
        public static final int key_external_derectory_device_parameter = 2131887044;
        public static final int minutes_ago = 2131887100;
    }
}
