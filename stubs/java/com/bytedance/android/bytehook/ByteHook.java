// Stand-in for the ByteHook native PLT-hook library (outside code, not served by any registry).
// Its native part is not packed with this build, so init reports the failure code that callers
// already handle (hooks stay off).
package com.bytedance.android.bytehook;

public final class ByteHook {
    /** Result code when the native library cannot be loaded. */
    public static final int ERRNO_INIT_LOAD_FAILED = 2;

    private ByteHook() {
    }

    /** 0 when the native library is up, else an error code. */
    public static synchronized int init() {
        try {
            System.loadLibrary("bytehook");
            return 0;
        } catch (Throwable e) {
            return ERRNO_INIT_LOAD_FAILED;
        }
    }
}
