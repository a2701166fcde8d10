package com.bytedance.notification.interfaze;

/** Hears what became of a notification handed to a NotificationDisplay. */
public interface NotificationCallback {
}
