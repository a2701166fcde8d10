/*
 * Holds fixed build constants for this module: a debug flag that is off, the package name, a
 * release build type, a version code and name, and a flavor.
 */
package com.bytedance.sdk.account.third.party;

public final class ThirdPartyBuildConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.bytedance.sdk.account.third.party";
    public static final String buildType = "release";
    public static final int versionCode = 50336;
    @Deprecated
    public static final String applicationId = "com.bytedance.sdk.account.third.party";
    public static final String versionName = "0.5.3-alpha.16";
    public static final String flavor = "";
}
