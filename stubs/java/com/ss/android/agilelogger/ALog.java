// Stand-in for the agile logger (outside code, not served): only the called members; lines go to android.util.Log.
package com.ss.android.agilelogger;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class ALog {
    /** Ready from the start: lines are handed straight to android.util.Log. */
    public static boolean isInitSuccess() {
        return true;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /** Nothing is buffered here. */
    public static void asyncFlush() {
    }

    /** The log files written in the window; this stand-in writes none. The caller may add to the list. */
    public static List<String> getALogFiles(int type, long endTimeSeconds) {
        return new ArrayList<>();
    }
}
