package com.ss.android.push_3rd_module.push_3rd_mipush;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131165766;
        public static final int mohist_utility_large_pad_min_width = 2131165767;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886146;
        public static final int hours_ago = 2131887035;
        public static final int just_now = 2131887043;
        public static final int minutes_ago = 2131887100;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131951629;
        public static final int AppTheme = 2131951630;
        public static final int PermissionDialog = 2131951965;

        private style() {
        }
    }
}
