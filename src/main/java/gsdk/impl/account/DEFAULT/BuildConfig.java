package gsdk.impl.account.DEFAULT;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.account";
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final int FLAVOR_CODE = -1;
  public static final String VERSION_NAME = "5.4.3908";
}
