package gsdk.impl.pay.toutiao;

public final class BuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String VERSION_NAME = "3.12.37";
  public static final int INVALID_VALUE = -1;
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final String MODULE_PACKAGE = "com.bytedance.ttgame.module.pay.toutiao";
}
