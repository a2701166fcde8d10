package com.bytedance.crashthanos;

/** Takes over the handling of a captured crash; returns true when it handled it. */
public interface CrashEventHandler {
    boolean handle(CrashRecord type, Throwable throwable, Thread thread);
}
