/*
 * Thin wrappers that send debug and error messages through Timber after the usual PatchProxy
 * check.
 */
package gsdk.impl.zennorio.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

/**
 * All output uses the Timber tag ZennoRioService. msg is a format string filled from args.
 */
public class ZennoRioLogger {
    public static ChangeQuickRedirect redirector;

    public static void logDebug(String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{msg, args}, null, redirector, true, "cc0c64b36cd9a4015fa89b9173855ec8") != null) {
            return;
        }
        // Timber emits nothing unless a Tree has been planted, and the tag applies only to this
        // one logging call.
        Timber.tag("ZennoRioService").d(msg, args);
    }

    public static void logError(String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{msg, args}, null, redirector, true, "ec55f491a59650156b155f01411ed8dd") != null) {
            return;
        }
        Timber.tag("ZennoRioService").e(msg, args);
    }
}
