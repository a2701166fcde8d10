package com.bytedance.apm.legacy;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int hours_ago = 2131887056;

        public static final int app_name = 2131886150;
        public static final int minutes_ago = 2131887124;
        public static final int just_now = 2131887064;

        private string() {
        }
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131165766;
        public static final int mohist_utility_large_pad_min_width = 2131165767;

        private dimen() {
        }
    }
}
