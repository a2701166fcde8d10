package com.bytedance.cloudplay.gamesdk.mock;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.cloudplay.gamesdk.mock";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cn";
    public static final boolean ENABLED_FLAG = false;
    public static final String VERSION_NAME = "HEAD-3bc364a-dirty";
}
