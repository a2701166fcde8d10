package com.bytedance.cloudplay.bytemsgsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.cloudplay.bytemsgsdk";
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.cloudplay.bytemsgsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1020051;
  public static final String VERSION_NAME = "1.2.0-rc.1";
  public static final String GIT_DESCRIBE = "HEAD-51cdcc5-dirty";
  public static final String PROCESS_NAME = "com.bytedance.cloudplay.message:bytemsgsdk";
}
