package gsdk.impl.compliance.realname;

/**
 * Compile-time constants describing the real-name compliance module's build, marked release and
 * non-debug, with its version and region.
 */
public final class RealnameBuildConfig {
    public static final String packageName = "com.bytedance.ttgame.module.compliance.impl.realname";
    public static final boolean isDebug = false;
    public static final int sdkVersionCode = -1;
    public static final String buildType = "release";
    public static final String versionName = "1.0.21";
    public static final String region = "cn";

}
