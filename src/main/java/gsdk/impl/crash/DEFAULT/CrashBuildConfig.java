/*
 * Fixed build constants for the crash module: debug off, a release build of the cn flavor, a
 * flavor code of -1, and version and commit identifiers, all as compile-time statics.
 */
package gsdk.impl.crash.DEFAULT;

public final class CrashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String packageName = "com.bytedance.ttgame.module.crash.impl";
  public static final String buildType = "release";
  public static final String flavor = "cn";
  public static final int flavorCode = -1;
  public static final String versionName = "4.8.34";
  public static final String versionTag = "release_3.19.4.0";
  public static final String commitId = "e435ada01";
}
