/*
 * Static logging facade for the sync code: each level method forwards the message to a swappable
 * Logger2 delegate, which starts as an AlogLogger. setLogger replaces the delegate for all later
 * calls, and each method checks PatchProxy before forwarding.
 */
package com.bytedance.sync.logger;

import com.bytedance.sync.interfaze.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SyncLog {
    public static ChangeQuickRedirect redirector;
    /**
     * LogcatLogger uses this constant as its tag, and AlogLogger writes the same string as a
     * literal.
     */
    public static final String TAG = "SyncSDKLog";
    /**
     * Starts as AlogLogger, so logging works before any setLogger call.
     */
    private static Logger2 delegate = new AlogLogger();

    public static void verbose(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, redirector, true, "6a10cdee3e4e4629075c4db650ecb3cd") != null) {
            return;
        }
        // Read into a local once, so the null check and the call use the same delegate even if
        // setLogger runs in between.
        Logger2 logger = delegate;
        if (logger != null) {
            logger.verbose(msg);
        }
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, redirector, true, "eba3bd9e3f88b170ae26a3a5b56eba3f") != null) {
            return;
        }
        Logger2 logger = delegate;
        if (logger != null) {
            logger.error(msg);
        }
    }

    public static void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, redirector, true, "099ff5f78db1bb422cd8063c5b5b1054") != null) {
            return;
        }
        Logger2 logger = delegate;
        if (logger != null) {
            logger.debug(msg);
        }
    }

    public static void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, redirector, true, "7d90fbd7d33c7ad28f1498e4e0d1e7a0") != null) {
            return;
        }
        Logger2 logger = delegate;
        if (logger != null) {
            logger.info(msg);
        }
    }

    public static void setLogger(Logger2 logger) {
        // A null argument is ignored, which keeps the delegate non-null; passing null does not
        // turn logging off.
        if (logger != null) {
            delegate = logger;
        }
    }
}
