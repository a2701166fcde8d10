package com.bytedance.crash;

/** Returns false to drop a crash before it is reported. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);

    boolean onNativeCrashFilter(String nativeStack, String threadName);
}
