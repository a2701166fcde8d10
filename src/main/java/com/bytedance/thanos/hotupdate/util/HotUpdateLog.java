/*
 * Routes hot-update log calls to ThanosLog under one fixed tag. Each method first lets PatchProxy
 * take the call, and when it does, nothing is logged. Callers of logInfo(String, boolean) and
 * logInfo(String, Throwable, boolean) choose the report flag; the other error-level forms always
 * pass false. logInfoNoReport(String) and logInfo(String, Throwable) delegate to those flagged
 * overloads instead of calling ThanosLog directly, so such a call passes through two patch checks.
 */
package com.bytedance.thanos.hotupdate.util;

import com.bytedance.thanos.common.util.ThanosLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Thin wrappers over ThanosLog under the "hotUpdate" tag, where the level differs from the method
 * name. logInfo(String) and logInfo(String, String) go to debug, logWarning to info, logError to
 * warn, and the report, throwable and NoReport variants go to error. The two-argument forms just
 * join as tag + "->" + msg, and no placeholders are filled.
 */
public class HotUpdateLog {
    /**
     * Shared by every method here; any non-null PatchProxy.proxy result makes the method return
     * without logging.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * All entries use this tag; a caller's tag argument only becomes a prefix inside the message.
     */
    private static final String LOG_TAG = "hotUpdate";

    public static void logInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, "d80030fff2fe2db1c0bc6a05879746db") != null) {
            return;
        }
        ThanosLog.debug(LOG_TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "2b32b111cd1ceee85ac52ab702976208") != null) {
            return;
        }
        // A null tag or msg is concatenated as the text null rather than failing.
        ThanosLog.debug(LOG_TAG, tag + "->" + msg);
    }

    public static void logWarning(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, "5ad547851a6766a9c677958be2a2def6") != null) {
            return;
        }
        ThanosLog.info(LOG_TAG, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "f09f3f7cb79689761aa9909ad718122c") != null) {
            return;
        }
        ThanosLog.info(LOG_TAG, tag + "->" + msg);
    }

    public static void logVerbose(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, "3f8f6b0ca78f48de2f8b43dd9519c9cd") != null) {
            return;
        }
        ThanosLog.verbose(LOG_TAG, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "e341874898f9d24849a43e05576b1221") != null) {
            return;
        }
        ThanosLog.verbose(LOG_TAG, tag + "->" + msg);
    }

    public static void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, "1ad00c496b7d009cc7c3d666192f0257") != null) {
            return;
        }
        ThanosLog.warn(LOG_TAG, msg);
    }

    public static void logError(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "721fd675e5ecd1c614c137514ea6a3f4") != null) {
            return;
        }
        ThanosLog.warn(LOG_TAG, tag + "->" + msg);
    }

    public static void logInfoNoReport(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, patchRedirect, true, "f7e8e210c7cc470e62050cb84524940c") != null) {
            return;
        }
        // Delegating means the call meets a second PatchProxy check in logInfo(String, boolean)
        // before reaching ThanosLog.
        HotUpdateLog.logInfo(msg, false);
    }

    public static void logInfoNoReport(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "9c0f08b89e9c1975e11ff75e01886a25") != null) {
            return;
        }
        // Unlike the one-argument form, this calls ThanosLog.error directly, passing no throwable
        // and report false.
        ThanosLog.error(LOG_TAG, tag + "->" + msg, null, false);
    }

    public static void logInfo(String msg, boolean report) {
        // The boolean is boxed as a Byte of 1 or 0 to go into PatchProxy's argument array.
        if (PatchProxy.proxy(new Object[]{msg, new Byte(report ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "d9c92defc9bf272db7d74a510d518e3c") != null) {
            return;
        }
        // No throwable is attached; report is forwarded unchanged.
        ThanosLog.error(LOG_TAG, msg, null, report);
    }

    public static void logInfo(String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{msg, throwable}, null, patchRedirect, true, "e1f46c0975b48dedac191646f7788531") != null) {
            return;
        }
        HotUpdateLog.logInfo(msg, throwable, false);
    }

    public static void logInfo(String msg, Throwable throwable, boolean report) {
        if (PatchProxy.proxy(new Object[]{msg, throwable, new Byte(report ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "c8a6f7fb99c0b80ad102aea7760911bd") != null) {
            return;
        }
        ThanosLog.error(LOG_TAG, msg, throwable, report);
    }

    public static void logInfo(String msg0, String msg1, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{msg0, msg1, throwable}, null, patchRedirect, true, "495d6ffd469a4dea0b1668b657a66227") != null) {
            return;
        }
        // msg0 serves as a prefix joined to msg1 with an arrow, and report is always false here.
        ThanosLog.error(LOG_TAG, msg0 + "->" + msg1, throwable, false);
    }
}
