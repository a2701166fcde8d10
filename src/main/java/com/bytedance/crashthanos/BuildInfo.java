/*
 * Build-variant, version and feature-switch constants; as static final primitives and strings they
 * are inlined into callers at compile time, so changes need those callers rebuilt.
 */
package com.bytedance.crashthanos;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.crashthanos";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_TAG = "cnNoasan";
    public static final int VERSION_CODE = 3140;
    public static final String VERSION_NAME = "3.1.4-rc.0";
    public static final String REGION = "cn";
    public static final String ASAN_VARIANT = "noasan";

    public static final boolean ENABLE_CHECKS = false;
    public static final boolean ENABLE_STRICT_MODE = false;
}
