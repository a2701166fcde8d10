/*
 * Groups string keys that name monitor kinds as constants. Retention is SOURCE only, so the
 * annotation itself is gone after compilation.
 */
package com.bytedance.monitor.collector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MonitorType {
    String LOOPER_MONITOR = "block_looper_info";
    String PROC_MONITOR = "proc_monitor";
    String MEMORY_MONITOR = "memory_monitor";
    String BINDER_MONITOR = "binder_monitor";
    String ATRACE_MONITOR = "atrace_event";
    String PROFILER_MONITOR = "profiler_monitor";
}
