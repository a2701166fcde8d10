package com.android.ttcjpaysdk.base.eventbus;

/**
 * Constants fixed at build time for this module. DEBUG is false in this release build type.
 */
public final class EventBusBuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.android.ttcjpaysdk.base.eventbus";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "6.6.5.1";
    public static final String LIBRARY_PACKAGE_NAME = "com.android.ttcjpaysdk.base.eventbus";
    public static final boolean IS_MULTI_PROCESS = false;
}
