/*
 * Holds constant build metadata for the bus module. The compiler copies these constant values into
 * any code that reads them, so changing one means recompiling those callers.
 */
package com.bytedance.sdk.account.bus;

public final class BusBuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.bytedance.sdk.account.bus";
  public static final String versionName = "0.5.3-alpha.16";
  public static final int versionCode = 50336;
  public static final String flavor = "";
  public static final String buildType = "release";
  @Deprecated
  public static final String legacyPackageName = "com.bytedance.sdk.account.bus";
}
