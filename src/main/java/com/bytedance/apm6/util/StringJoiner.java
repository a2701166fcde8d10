package com.bytedance.apm6.util;

import java.util.Collection;

/** Collection and string helpers of the APM. */
public final class StringJoiner {
    private StringJoiner() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
