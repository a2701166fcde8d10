/*
 * Static printf-style logging facade that forwards each call to the LogDefaults.LogPrinter it
 * copied from LogDefaults.printer when the class initialized. No method here changes that printer,
 * so the target stays fixed once the class is loaded. Each method first passes its arguments to
 * PatchProxy.proxy and returns early on a non-null result. Otherwise it skips logging when the
 * printer is null.
 */
package com.bytedance.apm.logging;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogHub {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the static block; it is null only if LogDefaults.printer was null at that
     * moment.
     */
    private static LogDefaults.LogPrinter printer;

    static {
        printer = LogDefaults.printer;
    }

    private LogHub() {
    }

    public static void info(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, "35d796f3f9347d3a64efc03db7c4a727") != null) {
            return;
        }
        if (printer != null) {
            printer.info(tag, msg, args);
        }
    }

    public static void verbose(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, "f2eed9ef8ddb6a4eca0f6363c7a2e79a") != null) {
            return;
        }
        if (printer != null) {
            printer.verbose(tag, msg, args);
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, "25a7bce658ae022ccaedf34b465a1cd6") != null) {
            return;
        }
        if (printer != null) {
            printer.warn(tag, msg, args);
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, "e8d132e2195935a089ac6e09517e340c") != null) {
            return;
        }
        if (printer != null) {
            printer.debug(tag, msg, args);
        }
    }

    /**
     * Passes the throwable through so the printer can append its stack trace after the message.
     */
    public static void errorWithThrowable(String tag, Throwable thr, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, thr, msg, args}, null, changeQuickRedirect, true, "d4b190cb5a455caf1d6e9726da4b52de") != null) {
            return;
        }
        if (printer != null) {
            printer.errorWithThrowable(tag, thr, msg, args);
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, "84bcabd14ebabbd8c68bb619a8169992") != null) {
            return;
        }
        if (printer != null) {
            printer.error(tag, msg, args);
        }
    }


}
