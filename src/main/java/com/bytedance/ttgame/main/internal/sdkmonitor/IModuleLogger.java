/*
 * Per-module logging interface: d, i, w and e write lines under an event name, w and e optionally
 * with a throwable, and monitorEvent reports a service's status.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import java.util.Map;

/**
 * A module's logger: log lines and monitor events reported under the module's name.
 */
public interface IModuleLogger {
    enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    void d(String event, String message);

    void i(String event, String message);

    void w(String event, String message);

    void w(String event, String message, Throwable e);

    void e(String event, String message);

    void e(String event, String message, Throwable e);

    void monitorEvent(String service, Object status);

    /**
     * This form adds an error code, a duration and three category maps.
     */
    void monitorEvent(String service, Object status, Object errorCode, long duration, Map<String, Object> statusCategory,
                      Map<String, Object> durCategory, Map<String, Object> logTypeCategory);
}
