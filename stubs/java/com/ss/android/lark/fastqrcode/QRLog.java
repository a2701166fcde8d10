// Stand-in for the QR scanning library (outside code, not served): its log, onto android.util.Log.
package com.ss.android.lark.fastqrcode;

import android.util.Log;

public final class QRLog {
    private QRLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
