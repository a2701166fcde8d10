/*
 * Per-name accumulator of message count, CPU milliseconds and wall milliseconds for a monitored
 * HandlerThread.
 */
package com.bytedance.platform.thread.monitor;

public class HandlerThreadStats {
    public String name;
    public long cpuTime;
    public long wallTime;
    public int runCount;

    public HandlerThreadStats(String name) {
        this.name = name;
    }
}
