package com.bytedance.sdk.account.extra;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.sdk.account.extra";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 30856;
}
