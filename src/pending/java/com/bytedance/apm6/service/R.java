package com.bytedance.apm6.service;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {}

        public static final int app_name = 2131886150;
    }

}
