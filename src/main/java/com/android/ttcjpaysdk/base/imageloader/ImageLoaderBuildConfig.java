/*
 * Compile-time constants for the image loader library build: a release build that is neither debug
 * nor test, with no flavor, identified by its package name and version name.
 */
package com.android.ttcjpaysdk.base.imageloader;

public final class ImageLoaderBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.android.ttcjpaysdk.base.imageloader";
  /**
   * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead
   */
  @Deprecated
  public static final String DEPRECATED_PACKAGE_NAME = "com.android.ttcjpaysdk.base.imageloader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.6.5.1";
  public static final boolean TEST_BUILD = false;
}
