/*
 * Compile-time constants for the account API module: a disabled debug flag, release build type,
 * region, package name, SDK version and a -1 sentinel.
 */
package com.bytedance.ttgame.account.api;

public final class AccountApiConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String REGION = "cn";

    public static final String PACKAGE_NAME = "com.bytedance.ttgame.account.api";

    public static final String SDK_VERSION = "43.0.1";

    public static final int INVALID_VALUE = -1;
}
