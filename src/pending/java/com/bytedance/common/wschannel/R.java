package com.bytedance.common.wschannel;

public final class R {
    private R() {}

    public static final class string {
        public static final int hours_ago = 2131887035;
        public static final int just_now = 2131887043;
        public static final int minutes_ago = 2131887100;

        private string() {}
    }
}
