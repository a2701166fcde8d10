package com.android.ttcjpaysdk.base.statusbar;

/**
 * Compile-time constants, so callers inline them and must be recompiled to see a change.
 * VERSION_CODE is -1; only VERSION_NAME identifies the release.
 */
public final class StatusBarBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.android.ttcjpaysdk.base.statusbar";
  @Deprecated
  public static final String APPLICATION_ID = "com.android.ttcjpaysdk.base.statusbar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.6.5.1";
  public static final boolean IS_TEST_BUILD = false;
}
