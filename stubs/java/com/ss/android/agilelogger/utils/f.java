// Stand-in for the agile logger (outside code, not served): the one utility its callers use.
package com.ss.android.agilelogger.utils;

public class f {
    /** Whether the text is null or empty. */
    public static boolean a(String text) {
        return text == null || text.isEmpty();
    }
}
