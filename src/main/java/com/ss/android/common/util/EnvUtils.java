package com.ss.android.common.util;

/** Switches of the environment the SDK runs in, read from the process's system properties. */
public class EnvUtils {
    /** Whether the pre-Q fallback id service may not be used (property deviceregister.fallback.disabled). */
    public static boolean isFallbackDisabled() {
        return Boolean.getBoolean("deviceregister.fallback.disabled");
    }
}
