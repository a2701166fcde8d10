/*
 * Tag-and-message logger with info, debug and warn levels, plus flush.
 */
package com.bytedance.apm.logging;

public interface MonitorLogger {
    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void flush();
}
