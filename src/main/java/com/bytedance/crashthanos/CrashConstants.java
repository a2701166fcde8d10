/*
 * Groups string keys and integer codes used by the crash reporting code into nested holder
 * classes: delimiters, stage keys, event keys, error and state codes, and status codes.
 */
package com.bytedance.crashthanos;

public class CrashConstants {

    public static final String OS_NAME = "Android";

    public static final class Delimiters {
        /**
         * Neither '#' nor '_' is a regex metacharacter, so this separator can be passed to
         * String.split as is.
         */
        public static final String HASH_SEPARATOR = "#_#";
        public static final String COLON_SEPARATOR = ":";
        public static final String TAB_SEPARATOR = "\t";
    }

    public static final class StageKeys {
        /**
         * Unlike every other group here, these keys are static but not final. Any code can
         * reassign them at run time, and they are read from the field, not inlined into callers.
         */
        public static String CRASH_ORIGIN_KEY = "crash_origin";
        public static String CRASH_START_KEY = "crash_start";
        public static String CRASH_MID_KEY = "crash_mid";
        public static String CRASH_END_KEY = "crash_end";
        public static String LOG_START_KEY = "log_start";
        public static String LOG_STEP_PREFIX = "log_step_";
        public static String LOG_ERR_KEY = "log_err";
        public static String LOG_END_KEY = "log_end";
        public static String UPLOAD_START_KEY = "upload_start";
        public static String UPLOAD_END_KEY = "upload_end";
        public static String MARK_ALOG_KEY = "mark_alog";
        public static String COLLECT_ALOG_KEY = "collect_alog";
        public static String UPLOAD_ALOG_KEY = "upload_alog";
        public static String CRASH_CALLBACK_KEY = "crash_callback";
    }

    public static final class EventKeys {
        public static final String EVENT_KEY = "event";
        public static final String EVENT_TYPE_KEY = "event_type";
        public static final String EVENT_TIME_KEY = "event_time";

        public static final String CRASH_SUMMARY_KEY = "crash_summary";
        public static final String CRASH_TYPE_KEY = "crash_type";
        public static final String UUID_KEY = "uuid";

        public static final String ERROR_INFO_KEY = "error_info";
        public static final String STATE_KEY = "state";
    }

    public static final class ErrorCodes {
        /**
         * Crash kinds take 100 to 103, lifecycle states 200 to 211 and launch results 300 and 301;
         * UNKNOWN is 0.
         */
        public static final int UNKNOWN = 0;
        public static final int JAVA_CRASH = 100;
        public static final int NATIVE_CRASH = 101;
        public static final int ANR_CRASH = 102;
        public static final int DART_CRASH = 103;

        public static final int STATE_START = 200;
        public static final int STATE_IN_PROGRESS = 201;
        /**
         * Alias of STATE_IN_PROGRESS, so both names equal 201 and cannot appear as separate case
         * labels in one switch.
         */
        public static final int STATE_PROCESSING = STATE_IN_PROGRESS;
        public static final int STATE_PAUSED = 202;
        public static final int STATE_RESUMED = 203;
        public static final int STATE_STOPPED = 204;
        public static final int STATE_SAVED = 205;
        public static final int STATE_RESTORED = 206;
        public static final int STATE_FAILED = 207;
        public static final int STATE_RETRY = 208;
        public static final int STATE_CANCELLED = 209;
        public static final int STATE_COMPLETED = 210;
        public static final int STATE_CLOSED = 211;

        public static final int LAUNCH_DONE = 300;
        public static final int LAUNCH_FAILED = 301;
    }

    public static final class StatusCodes {
        /**
         * Each value equals the number in its name, 401 through 408.
         */
        public static final int STATUS_401 = 401;
        public static final int STATUS_402 = 402;
        public static final int STATUS_403 = 403;
        public static final int STATUS_404 = 404;
        public static final int STATUS_405 = 405;
        public static final int STATUS_406 = 406;
        public static final int STATUS_407 = 407;
        public static final int STATUS_408 = 408;
    }
}
