package com.bytedance.perf.monitor;

/** One performance event kept in the recent-event log; sorts newest first. */
public class PerfEvent implements Comparable<PerfEvent> {
    public final String message;
    public final long time;

    public PerfEvent(String message) {
        this(message, System.currentTimeMillis());
    }

    public PerfEvent(String message, long time) {
        this.message = message;
        this.time = time;
    }

    @Override
    public int compareTo(PerfEvent other) {
        return Long.compare(other.time, time);
    }
}
