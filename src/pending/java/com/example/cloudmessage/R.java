package com.example.cloudmessage;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 0x7f070246;
        public static final int mohist_utility_large_pad_min_width = 0x7f070247;

        private dimen() {}
    }

    public static final class string {
        public static final int app_name = 0x7f120042;
        public static final int hours_ago = 0x7f1203bb;
        public static final int just_now = 0x7f1203c3;
        public static final int minutes_ago = 0x7f1203fc;

        private string() {}
    }
}
