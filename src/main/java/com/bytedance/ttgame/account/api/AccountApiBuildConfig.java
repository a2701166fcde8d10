/*
 * Compile-time build constants for the account API module; Java inlines static final primitives
 * and strings into the code that reads them.
 */
package com.bytedance.ttgame.account.api;

public final class AccountApiBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final int INVALID_VALUE = -1;
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.account.api";
    public static final String REGION = "cn";
    public static final String VERSION_NAME = "52.0.0";
}
