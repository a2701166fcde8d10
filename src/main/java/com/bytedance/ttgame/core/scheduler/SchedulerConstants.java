/*
 * Log tag and thread-name prefixes for the scheduler pools; CoreThreadFactory puts G before each
 * prefix and a dash and counter after it.
 */
package com.bytedance.ttgame.core.scheduler;

public class SchedulerConstants {
  static final String TAG = "GScheduler";

  static final String SCHEDULED_POOL_TAG = "SCHEDULED";
  static final String DEFAULT_POOL_TAG = "DEFAULT";
  static final String SERIAL_POOL_TAG = "SERIAL";
  static final String BACKGROUND_POOL_TAG = "BACKGROUND";

  SchedulerConstants() {}
}
