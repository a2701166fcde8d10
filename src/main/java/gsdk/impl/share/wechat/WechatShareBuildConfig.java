/*
 * Fixed build details of this share module: debug off, release type, region, package name, version
 * name, version code -1.
 */
package gsdk.impl.share.wechat;

public final class WechatShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.share.impl.wechat";
  public static final String VERSION_NAME = "4.0.29";
  public static final int VERSION_CODE = -1;
}
