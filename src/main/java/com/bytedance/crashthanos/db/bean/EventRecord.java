package com.bytedance.crashthanos.db.bean;

/** An event file that was handled (sent or dropped) but whose deletion failed. */
public class EventRecord {
    public final String path;
    public final long time;

    private EventRecord(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public static EventRecord create(String path) {
        return new EventRecord(path, System.currentTimeMillis());
    }
}
