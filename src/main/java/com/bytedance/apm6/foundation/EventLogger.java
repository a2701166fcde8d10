package com.bytedance.apm6.foundation;

/** Receives the APM's monitor log lines (set on LogManager2). */
public interface EventLogger {
    void log(String tag, String message);
}
