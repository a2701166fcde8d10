/*
 * Compile-time constants for this package's build: release type with debugging off, package name,
 * and version code and name.
 */
package com.bytedance.sdk.account.platform;

/**
 * 授权SDK相关配置
 */
public final class PlatformConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.bytedance.sdk.account.platform";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "0.0.1.28";
}
