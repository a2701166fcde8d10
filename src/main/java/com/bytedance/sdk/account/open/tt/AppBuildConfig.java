/*
 * Fixed build constants for this library: a release build with DEBUG off, version code 26, and
 * empty flavor and version name strings.
 */
package com.bytedance.sdk.account.open.tt;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.sdk.account.open.tt";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "";

    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.open.tt";
}
