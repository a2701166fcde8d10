/*
 * Compile-time constants describing the account module's build, marked release and non-debug, with
 * its version string and region.
 */
package gsdk.impl.account.DEFAULT;

public final class AccountBuildConfig {
    public static final String packageName = "com.bytedance.ttgame.account";
    public static final boolean isDebug = false;
    public static final int sdkVersionCode = -1;
    public static final String buildType = "release";
    public static final String versionName = "5.4.3921";
    public static final String region = "cn";

}
