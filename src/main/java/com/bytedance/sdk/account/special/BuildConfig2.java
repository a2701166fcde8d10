/*
 * Holds compile-time constants for this library's build: a release build with debug off, its
 * package id, version code and name, and an empty flavor.
 */
package com.bytedance.sdk.account.special;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.sdk.account.special";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 50336;
  public static final String VERSION_NAME = "0.5.3-alpha.16";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.special";
  public static final String FLAVOR = "";
}
