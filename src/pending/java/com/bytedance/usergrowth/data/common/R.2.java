package com.bytedance.usergrowth.data.common;

/**
 * R 资源类。
 */
public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f120046;

        private string() {}
    }
}
