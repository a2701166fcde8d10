// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

public class AppLogCache {
    private static volatile int limitEventSize = 2000;

    /** How many events may wait before the device id is known. */
    public static void setLimitEventSize(int size) {
        limitEventSize = size;
    }
}
