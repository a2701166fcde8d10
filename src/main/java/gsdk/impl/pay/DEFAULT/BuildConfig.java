package gsdk.impl.pay.DEFAULT;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.pay";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.12.35";
  public static final int VERSION_CODE = -1;
  // Fields from default config.
  public static final String REGION = "cn";
}
