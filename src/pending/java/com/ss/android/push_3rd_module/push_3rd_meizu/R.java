package com.ss.android.push_3rd_module.push_3rd_meizu;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int mz_push_notification_small_icon = 2131231421;
        public static final int stat_sys_third_app_notify = 2131231654;

        private drawable() {
        }
    }

    public static final class id {
        public static final int push_big_bigtext_defaultView = 2131363243;
        public static final int push_big_bigview_defaultView = 2131363244;
        public static final int push_big_defaultView = 2131363245;
        public static final int push_big_notification = 2131363246;
        public static final int push_big_notification_content = 2131363247;
        public static final int push_big_notification_date = 2131363248;
        public static final int push_big_notification_icon = 2131363249;
        public static final int push_big_notification_icon2 = 2131363250;
        public static final int push_big_notification_title = 2131363251;
        public static final int push_big_pic_default_Content = 2131363252;
        public static final int push_big_text_notification_area = 2131363253;
        public static final int push_pure_bigview_banner = 2131363263;
        public static final int push_pure_bigview_expanded = 2131363264;

        private id() {
        }
    }

    public static final class layout {
        public static final int push_expandable_big_image_notification = 2131558792;
        public static final int push_expandable_big_text_notification = 2131558793;
        public static final int push_pure_pic_notification = 2131558794;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886146;

        private string() {
        }
    }
}
