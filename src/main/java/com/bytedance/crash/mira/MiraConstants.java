/*
 * Holds fixed build metadata for this module: build type, debug flag, package name and version
 * code and name.
 */
package com.bytedance.crash.mira;

public final class MiraConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.crash.mira";
    public static final int VERSION_CODE = 1000190;
    public static final String VERSION_NAME = "1.0.1-null";
}
