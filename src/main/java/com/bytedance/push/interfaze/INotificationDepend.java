package com.bytedance.push.interfaze;

/** The host's notification hooks. */
public interface INotificationDepend {
}
