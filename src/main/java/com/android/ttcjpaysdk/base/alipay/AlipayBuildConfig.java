/*
 * Compile-time constants that describe this library module's release build. They are static final
 * primitives and strings, so Java inlines them into code that reads them, and any class using them
 * must be recompiled after a change.
 */
package com.android.ttcjpaysdk.base.alipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AlipayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.android.ttcjpaysdk.base.alipay";
  @Deprecated
  public static final String APPLICATION_ID = "com.android.ttcjpaysdk.base.alipay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.6.5.1";
  public static final boolean IS_TEST = false;
}
