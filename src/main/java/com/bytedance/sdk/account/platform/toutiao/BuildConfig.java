package com.bytedance.sdk.account.platform.toutiao;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.bytedance.sdk.account.platform.toutiao";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 10290;
    public static final String VERSION_NAME = "0.0.1.2";
}
