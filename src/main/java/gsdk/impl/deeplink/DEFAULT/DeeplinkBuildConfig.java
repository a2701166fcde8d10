package gsdk.impl.deeplink.DEFAULT;

/**
 * Compile-time constants describing the deeplink module's build, marked release and non-debug,
 * with its version string and region.
 */
public final class DeeplinkBuildConfig {
    public static final String packageName = "com.bytedance.ttgame.module.deeplink.impl";
    public static final boolean isDebug = false;
    public static final int sdkVersionCode = -1;
    public static final String buildType = "release";
    public static final String versionName = "3.5.50";
    public static final String region = "cn";

}
