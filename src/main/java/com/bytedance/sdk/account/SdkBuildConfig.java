/*
 * Fixed build constants: a release build with debugging off, its application ID, an empty flavor,
 * and its numeric version code and version name.
 */
package com.bytedance.sdk.account;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.sdk.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50336;
  public static final String VERSION_NAME = "0.5.3-alpha.16";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.bytedance.sdk.account";
}
