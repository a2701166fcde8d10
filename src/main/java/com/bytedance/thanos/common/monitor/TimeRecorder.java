/*
 * Measures one wall-clock interval: start records the begin time, stop records the end time, and
 * reportDuration passes the difference to an optional callback. Each recorder can be used only
 * once, since neither time can be cleared after it is set. Every method that touches the times
 * synchronizes on the instance, so both times are read and written consistently across threads.
 */
package com.bytedance.thanos.common.monitor;

import android.util.Log;

/**
 * 时长记录上报的时间
 */
public class TimeRecorder {

    private static final String TAG = "TimeRecorder";

    public interface RecordCallback {
        void onRecorded(long duration);
    }

    /**
     * Null means the time is not yet recorded; the boxed Long type lets null mark that state.
     */
    private Long startTime = null;
    private Long stopTime = null;
    private RecordCallback callback = null;

    public TimeRecorder() {
    }

    public TimeRecorder(RecordCallback callback) {
        this.callback = callback;
    }

    public synchronized void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns -1 once stopped, because a stopped recorder cannot restart. A second start keeps and
     * returns the first begin time.
     */
    public synchronized long start() {
        // 已经执行过stop
        if (null != stopTime) {
            Log.i(TAG, "don't start record multi times or reset the recorder");
            return -1;
        }

        if (null != startTime) {
            Log.i(TAG, "already start record at: " + startTime);
            return startTime;
        }

        startTime = System.currentTimeMillis();
        return startTime;
    }

    /**
     * Repeated stops return the first interval unchanged instead of moving the end time.
     */
    public synchronized long stop() {
        // 未执行过start
        if (null == startTime) {
            Log.i(TAG, "please start record first.");
            return -1;
        }

        if (null != stopTime) {
            Log.i(TAG, "already stop record at: " + stopTime);
            return (stopTime - startTime);
        }

        stopTime = System.currentTimeMillis();
        return (stopTime - startTime);
    }

    public synchronized long getDuration() {
        // 未执行过start
        if (null == startTime) {
            Log.i(TAG, "please start record at first.");
            return -1;
        }

        // 未执行过stop
        if (null == stopTime) {
            Log.i(TAG, "please stop record at first.");
            return -1;
        }

        return (stopTime - startTime);
    }

    /**
     * Nothing is reported when start or stop is missing, since getDuration then returns -1; a
     * duration of zero is still reported.
     */
    public synchronized void reportDuration() {
        long duration = getDuration();
        // 未执行过start或stop
        if (duration < 0) {
            return;
        }

        if (null != callback) {
            callback.onRecorded(duration);
        }

    }

}
