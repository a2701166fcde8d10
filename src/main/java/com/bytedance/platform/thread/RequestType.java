package com.bytedance.platform.thread;

/** The kind of work a monitored pool runs. */
public enum RequestType {
    IO,
    CPU,
    BACKGROUND,
    SCHEDULED
}
