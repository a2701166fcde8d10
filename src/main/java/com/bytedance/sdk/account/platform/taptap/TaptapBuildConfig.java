/*
 * Compile-time build constants for the TapTap login module: release build type, debug off, version
 * code 450 and version name 0.0.4-rc.0.
 */
package com.bytedance.sdk.account.platform.taptap;

public final class TaptapBuildConfig {
  public static final boolean debug = false;

  public static final String libraryPackage = "com.bytedance.sdk.account.platform.taptap";

  public static final String buildType = "release";

  public static final int versionCode = 450;

  public static final String versionName = "0.0.4-rc.0";
}
