/*
 * Declares one contract for displaying an Android Notification tied to a push message id, passing
 * its extra data and a callback along.
 */
package com.bytedance.notification.supporter.service;

import android.app.Notification;

import com.bytedance.notification.extra.PushNotificationExtra;
import com.bytedance.notification.interfaze.NotificationCallback;

public interface NotificationDisplay {
    void showNotification(long message_id, PushNotificationExtra pushNotificationExtra, Notification notification, NotificationCallback process);
}
