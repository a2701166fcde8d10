/*
 * Holds the UTF-8 charset name as a string constant.
 */
package com.bytedance.platform.godzilla.common;

/**
 * Std charset
 *
 */
@SuppressWarnings("WeakerAccess")
public final class Charsets2 {

    public static final String UTF_8 = "utf-8";

    private Charsets2() {
    }
}
