/*
 * hash combines the values with Arrays.hashCode, so equal values in the same order give the same
 * hash.
 */
package com.bytedance.ttgame.framework.module.util;

import java.util.Arrays;

/**
 * Object helpers for older platforms.
 */
public final class Objects {
    private Objects() {
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
