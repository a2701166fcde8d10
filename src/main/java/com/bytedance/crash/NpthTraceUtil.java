package com.bytedance.crash;

import com.meituan.robust.ChangeQuickRedirect;

// Tracing hooks are no-ops in this build.
public class NpthTraceUtil {
    public static ChangeQuickRedirect patchRedirect;

    public static void endTrace() {
    }

    /**
     * Takes any message, null included, and records nothing.
     */
    public static void traceMessage(String message) {
    }
}
