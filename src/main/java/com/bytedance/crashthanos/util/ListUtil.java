/*
 * True when the list is null or holds no elements.
 */
package com.bytedance.crashthanos.util;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
