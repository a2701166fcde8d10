package gsdk.impl.compliance.permission;

/**
 * Compile-time constants describing the permission compliance module's build, marked release and
 * non-debug, with its version and region.
 */
public final class PermissionBuildConfig {
    public static final String packageName = "com.bytedance.ttgame.module.compliance.impl.permission";
    public static final boolean isDebug = false;
    public static final int sdkVersionCode = -1;
    public static final String buildType = "release";
    public static final String versionName = "1.0.18";
    public static final String region = "cn";

}
