package com.bytedance.monitor.util;

/** Array helpers for method matching. */
public final class ArrayUtils {
    /** An empty parameter-type list. */
    public static final Class<?>[] EMPTY = new Class<?>[0];

    private ArrayUtils() {
    }

    /** Whether both arrays have the same length, null counting as empty. */
    public static boolean isLengthCompatible(Object[] a, Object[] b) {
        return (a == null ? 0 : a.length) == (b == null ? 0 : b.length);
    }
}
