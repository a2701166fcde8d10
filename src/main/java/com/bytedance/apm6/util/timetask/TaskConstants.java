/*
 * Holds the log tag shared by the async task code.
 */
package com.bytedance.apm6.util.timetask;

public final class TaskConstants {
    public static final String TAG = "APM-AsyncTask";
}
