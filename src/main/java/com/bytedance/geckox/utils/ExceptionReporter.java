package com.bytedance.geckox.utils;

import com.bytedance.geckox.logger.GeckoLogger;

/** Unexpected SDK errors go to the gecko log. */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        GeckoLogger.warn("gecko-debug-tag", "exception", t);
    }
}
