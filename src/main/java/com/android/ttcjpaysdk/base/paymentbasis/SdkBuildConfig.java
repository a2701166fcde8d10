/*
 * Compile-time constants for this module's release build: package name, build type, empty flavor,
 * version name, and debug and debug-log switches, both off.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

public final class SdkBuildConfig {
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.android.ttcjpaysdk.base.paymentbasis";
    @Deprecated
    public static final String PACKAGE_NAME_DEPRECATED = "com.android.ttcjpaysdk.base.paymentbasis";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "6.6.5.1";
    public static final boolean IS_DEBUG_LOG = false;
}
