package com.bytedance.crash;

/** Told of each crash of the type it was registered for, with the crash data (the stack). */
public interface ICrashCallback {
    void onCrash(CrashType type, String data, Thread thread);
}
