package com.bytedance.notification.supporter.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.model.PushNotification;

/** Builds a push message's notification in the message's style (null: the message can't be shown). */
public interface NotificationStyleService {
    PushNotification buildNotification(Context context, Intent intent, Notification.Builder builder, NotificationBody body);

    void applyDefaults(Context context, Notification notification, NotificationBody body);
}
