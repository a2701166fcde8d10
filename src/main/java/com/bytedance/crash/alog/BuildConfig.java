package com.bytedance.crash.alog;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String packageName = "com.bytedance.crash.alog";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
