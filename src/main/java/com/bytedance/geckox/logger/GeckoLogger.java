/*
 * Static logging facade: debug, warn and error calls go to one replaceable Logger2, which is a
 * LogcatLogger by default. Output is off until enable is called, and every call checks both the
 * flag and the logger before delegating. Setting the logger to null silences output even while
 * enabled.
 */
package com.bytedance.geckox.logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeckoLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Off by default, so nothing is logged until enable is called.
     */
    private static boolean enabled = false;
    private static Logger2 logger = new LogcatLogger();

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Replaces the sink for all later calls; passing null turns logging off without changing the
     * flag.
     */
    public static void setLogger(Logger2 logger) {
        GeckoLogger.logger = logger;
    }

    public static void debug(String tag, Object... msgs) {
        if (PatchProxy.proxy(new Object[]{tag, msgs}, null, changeQuickRedirect, true, "8587ec1a1709b0126c109d4e00cb1a2c") != null) {
            return;
        }
        // A null logger is skipped here rather than dereferenced.
        if (enabled && logger != null) {
            logger.debug(tag, msgs);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "70a75f794c2bf9233404d67636252cab") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.warn(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "5b6af25d93cf0bb387f1d7c5a3b8abcc") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "0a8b6e8452d8239bc09cae529c1c6711") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.error(tag, msg, tr);
        }
    }
}
