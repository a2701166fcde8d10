package com.bytedance.common.utility;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int mohist_standard_tools_large_pad_min_height;
        public static final int mohist_standard_tools_large_pad_min_width;
        public static final int mohist_utility_large_pad_min_height;
        public static final int mohist_utility_large_pad_min_width;

        static {
            int i = 2131165764;
            mohist_standard_tools_large_pad_min_height = 2131165764;
            mohist_standard_tools_large_pad_min_width = 2131165765;
            mohist_utility_large_pad_min_height = i + 2;
            mohist_utility_large_pad_min_width = i + 3;
        }

        private dimen() {}
    }

    public static final class string {
        public static final int app_name = 2131886146;
        public static final int hours_ago = 2131887035;
        public static final int just_now = 2131887043;
        public static final int minutes_ago = 2131887100;

        private string() {}
    }
}
