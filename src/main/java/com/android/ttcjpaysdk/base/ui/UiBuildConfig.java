/*
 * Build constants for this UI module's release build. Every field is a compile-time constant, so
 * code that reads these values gets them fixed at compile time.
 */
package com.android.ttcjpaysdk.base.ui;

public final class UiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.ttcjpaysdk.base.ui";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.android.ttcjpaysdk.base.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.6.5.1";
  public static final boolean FEATURE_FLAG = false;
}
