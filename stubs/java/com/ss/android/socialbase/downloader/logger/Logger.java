// Stand-in for the downloader library's logger (outside code, not served): writes to the Android log.
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public class Logger {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
