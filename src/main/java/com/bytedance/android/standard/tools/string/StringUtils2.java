/*
 * Null-safe check that treats null and zero-length sequences alike as empty.
 */
package com.bytedance.android.standard.tools.string;

/** String checks. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
