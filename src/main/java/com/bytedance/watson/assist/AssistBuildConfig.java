/*
 * Build-time constants for this package: a release build with debug output turned off.
 */
package com.bytedance.watson.assist;

public final class AssistBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.watson.assist";
    public static final String BUILD_TYPE = "release";
}
