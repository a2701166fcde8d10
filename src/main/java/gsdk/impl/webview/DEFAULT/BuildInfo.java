/*
 * Holds fixed build constants for this webview module: version name, package, build type, debug
 * flag, region, and an unset-integer sentinel.
 */
package gsdk.impl.webview.DEFAULT;

public final class BuildInfo {
    public static final String VERSION_NAME = "3.6.3922";
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.webview";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final int UNSET_INT = -1;
    public static final String REGION = "cn";
}
