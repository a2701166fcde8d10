package bytedance.util;

import android.util.Log;

/** Logger of the file and media helpers. */
public final class Logger2 {
    private static final String TAG = "bytedance.io";

    private Logger2() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
