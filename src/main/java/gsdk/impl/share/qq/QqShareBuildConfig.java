/*
 * Release build constants of this share module; as static final literals they are inlined wherever
 * other code uses them.
 */
package gsdk.impl.share.qq;

public final class QqShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.share.impl.qq";
  public static final String VERSION_NAME = "4.0.30";
  public static final int VERSION_CODE = -1;
}
