package com.bytedance.platform.godzilla.common;

/** Short name under which callers reach the current ActivityThread. */
public final class b {
    private b() {
    }

    public static Object a() {
        return ActivityThreadHolder.getActivityThread();
    }
}
