package com.bytedance.platform.thread;

/** Takes what a task run on a pool thread threw. */
public interface UncaughtExceptionHandler {
    void handleException(Throwable throwable);
}
