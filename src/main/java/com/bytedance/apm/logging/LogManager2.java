/*
 * Holds the logging targets for monitor output: a primary MonitorLogger gated by two flags, a
 * separate EventLogger used by monitor, and a secondary logger that is only stored and returned.
 * debug, info and warn write to the primary logger only while enabled is true. warnIfDebug instead
 * requires debugEnabled and ignores enabled. All state is static and shared across the process.
 */
package com.bytedance.apm.logging;

import com.bytedance.apm6.foundation.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogManager2 {
    private static MonitorLogger logger;
    private static MonitorLogger secondaryLogger;
    /**
     * Starts true; setLogger forces it back to true whenever a non-null logger is installed, so
     * setEnabled(false) takes effect only if called after setLogger.
     */
    private static boolean enabled = true;
    /**
     * Gates only warnIfDebug; off by default.
     */
    private static boolean debugEnabled = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setLogger(MonitorLogger logger) {
        LogManager2.logger = logger;
        // Installing a logger re-enables output, while passing null leaves the flag unchanged and
        // makes debug, info and warn no-ops.
        if (logger != null) {
            enabled = true;
        }
    }

    public static void setMonitorLogger(EventLogger eLogger) {
        LogManager2.monitorLogger = eLogger;
    }

    /**
     * Declared volatile, unlike the other fields, so a logger set on one thread is visible to
     * monitor calls on another; monitor does not check enabled.
     */
    private static volatile EventLogger monitorLogger;

    public static MonitorLogger getLogger() {
        return logger;
    }

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "40a34c25da52a7dfb72769dcb6910435") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.debug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "9879d7c65b8e2a280fca02724108b501") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "60bb93dc4f11012b7a64366d6c27baa5") != null) {
            return;
        }
        if (enabled && logger != null) {
            logger.warn(tag, msg);
        }
    }

    /**
     * Writes at warn level but is gated by debugEnabled instead of enabled.
     */
    public static void warnIfDebug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "809fbad01e0a15a9696714a178efed2f") != null) {
            return;
        }
        if (debugEnabled && logger != null) {
            logger.warn(tag, msg);
        }
    }

    /**
     * Does nothing when no EventLogger is set; hasMonitorLogger lets callers check for one first.
     */
    public static void monitor(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, "07f753b3f09e359966c21f7642103dbc") != null) {
            return;
        }
        if (monitorLogger != null) {
            monitorLogger.log(tag, message);
        }
    }

    public static boolean hasMonitorLogger() {
        return monitorLogger != null;
    }

    public static void setSecondaryLogger(MonitorLogger logger) {
        secondaryLogger = logger;
    }

    public static MonitorLogger getSecondaryLogger() {
        return secondaryLogger;
    }

}
