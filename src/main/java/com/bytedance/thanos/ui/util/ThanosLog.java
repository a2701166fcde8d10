package com.bytedance.thanos.ui.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ThanosLog {
  public static ChangeQuickRedirect patchRedirect;
  private static final String LOG_TAG = "thanosv2-ui";

  /**
   * Each level here maps to a different common level: info goes to debug, debug to info, and warn
   * to verbose.
   */
  public static void info(String string) {
    com.bytedance.thanos.common.util.ThanosLog.debug(LOG_TAG, string);
  }

  /**
   * Transition variants join the two strings with "->", so "a" and "b" log as "a->b".
   */
  public static void infoTransition(String string0, String string) {
    com.bytedance.thanos.common.util.ThanosLog.debug(LOG_TAG, string0 + "->" + string);
  }

  public static void debug(String string) {
    com.bytedance.thanos.common.util.ThanosLog.info(LOG_TAG, string);
  }

  public static void debugTransition(String string, String string0) {
    com.bytedance.thanos.common.util.ThanosLog.info(LOG_TAG, string + "->" + string0);
  }

  public static void warn(String string) {
    com.bytedance.thanos.common.util.ThanosLog.verbose(LOG_TAG, string);
  }

  public static void warnTransition(String string, String string0) {
    com.bytedance.thanos.common.util.ThanosLog.verbose(LOG_TAG, string + "->" + string0);
  }

  /**
   * The info*WithoutStack and Conditional variants log at error level with no throwable.
   */
  public static void infoWithoutStack(String string0) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, string0, null, false);
  }

  public static void infoConditional(String string, boolean boolean0) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, string, null, boolean0);
  }

  public static void infoWithoutStackTransition(String string, String string0) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, string + "->" + string0, null, false);
  }

  public static void logError(String string, Throwable throwable) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, string, throwable, false);
  }
}
