/*
 * Compile-time constants for this share module's release build; changing one needs recompiling
 * every class that reads it.
 */
package gsdk.impl.share.weibo;

public final class WeiboShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.share.impl.weibo";
  public static final String VERSION_NAME = "4.0.28";
  public static final int VERSION_CODE = -1;
}
