/*
 * Wraps the shared Thanos logger under the fixed tag thanosv2-ui, so UI code passes only a
 * message.
 */
package com.bytedance.thanos.ui.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ThanosLog {
  public static ChangeQuickRedirect patchRedirect;
  private static final String LOG_TAG = "thanosv2-ui";

  /**
   * Levels map by code, not by name: info goes to the shared debug level, debug to info, and warn
   * to verbose.
   */
  public static void info(String msg) {
    com.bytedance.thanos.common.util.ThanosLog.debug(LOG_TAG, msg);
  }

  /**
   * Transition variants log one line joining both states, e.g. idle and ready give idle->ready.
   */
  public static void infoTransition(String from, String to) {
    com.bytedance.thanos.common.util.ThanosLog.debug(LOG_TAG, from + "->" + to);
  }

  public static void debug(String msg) {
    com.bytedance.thanos.common.util.ThanosLog.info(LOG_TAG, msg);
  }

  public static void debugTransition(String from, String to) {
    com.bytedance.thanos.common.util.ThanosLog.info(LOG_TAG, from + "->" + to);
  }

  public static void warn(String msg) {
    com.bytedance.thanos.common.util.ThanosLog.verbose(LOG_TAG, msg);
  }

  public static void warnTransition(String from, String to) {
    com.bytedance.thanos.common.util.ThanosLog.verbose(LOG_TAG, from + "->" + to);
  }

  /**
   * These three go to the shared error level. infoWithoutStack and its transition variant pass
   * false as the last flag; infoConditional passes the caller's needReport.
   */
  public static void infoWithoutStack(String msg) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, msg, null, false);
  }

  public static void infoConditional(String msg, boolean needReport) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, msg, null, needReport);
  }

  public static void infoWithoutStackTransition(String from, String to) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, from + "->" + to, null, false);
  }

  /**
   * The only wrapper that passes a Throwable through.
   */
  public static void logError(String msg, Throwable throwable) {
    com.bytedance.thanos.common.util.ThanosLog.error(LOG_TAG, msg, throwable, false);
  }
}
