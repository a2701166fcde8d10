/*
 * Release build constants for this pay module variant: debug off, region, package name, version
 * name and version code -1.
 */
package gsdk.impl.pay.toutiao;

public final class ToutiaoPayBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.pay.toutiao";
    public static final String VERSION_NAME = "3.12.47";
    public static final int VERSION_CODE = -1;
}
