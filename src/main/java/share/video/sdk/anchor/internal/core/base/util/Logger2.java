package share.video.sdk.anchor.internal.core.base.util;

import android.util.Log;

import app.config.DebugSwitch;

/** The anchor SDK's log: debug lines while its debug switch is on, warnings always. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        if (DebugSwitch.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
