package com.bytedance.cloudplay.gamesdk.api;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "cn";
    public static final String GIT_REVISION = "HEAD-3bc364a-dirty";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.cloudplay.gamesdk.api";
    public static final String MAVEN_COORDINATES = "com.bytedance.cloudplay:gamesdk";
    public static final boolean OFFLINE_MODE = false;
    public static final int VERSION_CODE = 1020069;
    public static final String VERSION_NAME = "1.2.0.cn-rc.19";
}
