/*
 * Supplies the stock LogPrinter, a printf-style logger that formats the message with its arguments
 * and writes it to android.util.Log at the matching priority. The printer field is public, static
 * and non-final. LogHub copies it once, when LogHub's class initializes, so reassigning it
 * afterward does not change what LogHub writes to.
 */
package com.bytedance.apm.logging;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogDefaults {
    /**
     * printf-style contract: msg is treated as a format pattern only when args are supplied.
     */
    public interface LogPrinter {
        void verbose(String tag, String msg, Object... args);

        void info(String tag, String msg, Object... args);

        void debug(String tag, String msg, Object... args);

        void warn(String tag, String msg, Object... args);

        void error(String tag, String msg, Object... args);

        void errorWithThrowable(String tag, Throwable thr, String msg, Object... args);
    }

    /**
     * Every method passes its arguments to PatchProxy.proxy first and returns at once on a
     * non-null result.
     */
    public static LogPrinter printer = new LogPrinter() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void verbose(String tag, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, msg, args}, this, changeQuickRedirect, false, "e7ec546d05ae24576d7dbf2ce9e822b8") != null) {
                return;
            }
            // With no arguments msg is logged verbatim, so a literal % needs no escaping. With
            // arguments, String.format applies using the default locale, so ("took %d ms", 12)
            // becomes "took 12 ms", and a pattern that does not match the arguments throws from
            // String.format. The other levels follow the same rule.
            if (args == null || args.length == 0) {
                Log.v(tag, msg);
            } else {
                Log.v(tag, String.format(msg, args));
            }
        }

        @Override
        public void info(String tag, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, msg, args}, this, changeQuickRedirect, false, "0e3b1422ca9fcf7bd906f09be288d88a") != null) {
                return;
            }
            if (args == null || args.length == 0) {
                Log.i(tag, msg);
            } else {
                Log.i(tag, String.format(msg, args));
            }
        }

        @Override
        public void debug(String tag, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, msg, args}, this, changeQuickRedirect, false, "d0ca2041d80214e3542139a420a126fc") != null) {
                return;
            }
            if (args == null || args.length == 0) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, String.format(msg, args));
            }
        }

        @Override
        public void warn(String tag, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, msg, args}, this, changeQuickRedirect, false, "07004380aff770f3e301995d10cec163") != null) {
                return;
            }
            if (args == null || args.length == 0) {
                Log.w(tag, msg);
            } else {
                Log.w(tag, String.format(msg, args));
            }
        }

        @Override
        public void error(String tag, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, msg, args}, this, changeQuickRedirect, false, "222aa7002e370f313c2fa2fb2d0479e8") != null) {
                return;
            }
            if (args == null || args.length == 0) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, String.format(msg, args));
            }
        }

        @Override
        public void errorWithThrowable(String tag, Throwable thr, String msg, Object... args) {
            if (PatchProxy.proxy(new Object[]{tag, thr, msg, args}, this, changeQuickRedirect, false, "90c378a65eb3a2619cb7fec7fef03e48") != null) {
                return;
            }
            // Formats only when arguments exist, then appends two spaces and the stack trace; a
            // null msg becomes an empty string before the trace.
            if (!(args == null || args.length == 0)) {
                msg = String.format(msg, args);
            }
            Log.e(tag, (msg == null ? "" : msg) + "  " + Log.getStackTraceString(thr));
        }
    };
}
