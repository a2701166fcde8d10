// Stand-in for the captcha verifier SDK (host service, not served): its log.
package com.bytedance.bdturing;

import android.util.Log;

public final class TuringLogger {
    private TuringLogger() {
    }

    public static void logException(Throwable t) {
        Log.w("BdTuring", "exception", t);
    }
}
