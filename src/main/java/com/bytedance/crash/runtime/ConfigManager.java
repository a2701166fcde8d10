package com.bytedance.crash.runtime;

/** Upload addresses and switches of the crash reporter, set by the host before init. */
public class ConfigManager {
    private volatile String mJavaCrashUploadUrl;
    private volatile String mLaunchCrashUrl;
    private volatile String mNativeCrashUrl;
    private volatile boolean mDebugMode;

    public void setJavaCrashUploadUrl(String url) {
        mJavaCrashUploadUrl = url;
    }

    public String getJavaCrashUploadUrl() {
        return mJavaCrashUploadUrl;
    }

    /** Launch crashes and reported exceptions go to this address. */
    public void setLaunchCrashUrl(String url) {
        mLaunchCrashUrl = url;
    }

    public String getLaunchCrashUrl() {
        return mLaunchCrashUrl;
    }

    public void setNativeCrashUrl(String url) {
        mNativeCrashUrl = url;
    }

    public String getNativeCrashUploadUrl() {
        return mNativeCrashUrl;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }
}
