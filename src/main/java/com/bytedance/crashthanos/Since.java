/*
 * Source-only annotation carrying a version string; javac discards it, so reflection never sees
 * it.
 */
package com.bytedance.crashthanos;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Since {
    String value();
}
