/*
 * Holds compile-time constants for a release build, with debugging and logging both switched off.
 */
package com.bytedance.bdauditsdk.keep_alive_manager;

public final class KeepAliveConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
  public static final String PACKAGE_NAME = "com.bytedance.bdauditsdk.keep_alive_manager";
}
