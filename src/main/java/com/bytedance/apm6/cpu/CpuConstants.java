/*
 * Holds fixed build settings for the CPU module as compile-time constants: a release, non-debug
 * cnOnline build for region cn and channel online, version 1.0 (code 1), enabled and not private.
 */
package com.bytedance.apm6.cpu;

public final class CpuConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "cnOnline";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String REGION = "cn";
    public static final String CHANNEL = "online";
    public static final boolean IS_PRIVATE = false;
    public static final String PACKAGE_NAME = "com.bytedance.apm6.cpu";
    public static final boolean IS_ENABLED = true;
}
