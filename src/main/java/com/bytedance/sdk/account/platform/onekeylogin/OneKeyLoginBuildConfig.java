/*
 * Compile-time build constants for the one-key login module: release build, debug off, version
 * code 2.
 */
package com.bytedance.sdk.account.platform.onekeylogin;

public final class OneKeyLoginBuildConfig {
  public static final boolean debug = false;

  public static final String libraryPackage = "com.bytedance.sdk.account.platform.onekeylogin";

  public static final String buildType = "release";

  public static final int versionCode = 2;
}
