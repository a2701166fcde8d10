package com.bytedance.crashthanos;

/** Told of a crash of the kind it was added for, with the crash stack. */
public interface CrashListener2 {
    void onCrash(CrashRecord type, String stack, Thread thread);
}
