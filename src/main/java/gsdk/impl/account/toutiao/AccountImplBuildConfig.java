package gsdk.impl.account.toutiao;

/**
 * Compile-time constants describing the account implementation module's build, marked release and
 * non-debug, with its version and region.
 */
public final class AccountImplBuildConfig {
    public static final String packageName = "com.bytedance.ttgame.module.account.impl";
    public static final boolean isDebug = false;
    public static final int sdkVersionCode = -1;
    public static final String buildType = "release";
    public static final String versionName = "5.4.3929";
    public static final String region = "cn";

}
