/*
 * Build-time constants for the permission module: a debug switch, package name, build type,
 * region, version name and a fixed int.
 */
package gsdk.impl.compliance.permission;

public final class PermissionConfig {

    public static final boolean debug = false;

    public static final String packageName = "com.bytedance.ttgame.module.compliance.impl.permission";
    public static final String buildType = "release";
    public static final String region = "cn";
    public static final String versionName = "1.0.16";
    public static final int noValue = -1;
}
