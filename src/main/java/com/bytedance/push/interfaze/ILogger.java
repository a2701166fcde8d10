package com.bytedance.push.interfaze;

/** The host's logger for push. */
public interface ILogger {
}
