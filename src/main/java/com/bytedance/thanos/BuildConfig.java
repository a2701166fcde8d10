package com.bytedance.thanos;

/**
 * Build constants of the thanos SDK. VERSION_NAME is the SDK version that the hot-update code
 * compares (ThanosApplicationInjectorProxy) and reports (MonitorReporter).
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.thanos";
    public static final String VERSION_NAME = "2.0.1-alpha.129-game-mlbb";
}
