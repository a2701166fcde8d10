package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "chinainternal";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.open.aweme.adapter.okhttp";
    public static final String SDK_CHINA_NAME = "openokhttp-china-internal";
    public static final String SDK_CHINA_VERSION = "0.3.7.2-SNAPSHOT-SNAPSHOT";
}
