package com.bytedance.apm;

/** Short name under which callers ask whether the APM runs in debug (strict) mode. */
public final class c {
    private c() {
    }

    public static boolean l() {
        return ApmConfig.isDebugMode();
    }
}
