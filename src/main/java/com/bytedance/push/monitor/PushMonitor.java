package com.bytedance.push.monitor;

/** Monitors the push SDK. */
public interface PushMonitor {
}
