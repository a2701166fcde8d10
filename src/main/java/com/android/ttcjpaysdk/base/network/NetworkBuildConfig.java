/*
 * Fixed build metadata for the network library: release build type, DEBUG and IS_TEST false, an
 * empty flavor, and constant package and version names. All are compile-time constants, so code
 * can branch on them without any runtime setup.
 */
package com.android.ttcjpaysdk.base.network;

public final class NetworkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.android.ttcjpaysdk.base.network";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.android.ttcjpaysdk.base.network";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.6.5.1";
  public static final boolean IS_TEST = false;
}
