/*
 * Millisecond lengths of common time units, with a month counted as 30 days and a week as 7.
 */
package com.bytedance.android.standard.tools.date;

public interface TimeConstants {
    public static final long MILLIS_PER_DAY = 86400000;
    public static final long MILLIS_PER_HOUR = 3600000;
    public static final long MILLIS_PER_MINUTE = 60000;
    public static final long MILLIS_PER_MONTH = 2592000000L;
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_WEEK = 604800000;
}
