package com.bytedance.game.common.xplaymsgsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.game.common.xplaymsgsdk";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.bytedance.game.common.xplaymsgsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1020051;
  public static final String VERSION_NAME = "1.2.0-rc.1";
  public static final String GIT_REVISION = "HEAD-51cdcc5-dirty";
  public static final String PROCESS_APPLICATION_ID = "com.bytedance.cloudplay.message:xplaymsgsdk";
}
