package com.bytedance.notification.banner;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.extra.PushNotificationExtra;

/** A push message that also asks to be shown as an in-app banner: what the banner shows and opens. */
public class BannerNotification {
    public final Context context;
    public final Notification.Builder builder;
    public final Intent intent;
    public final PushNotificationExtra extra;
    public final NotificationBody body;

    public BannerNotification(Context context, Notification.Builder builder, Intent intent,
                              PushNotificationExtra extra, NotificationBody body) {
        this.context = context;
        this.builder = builder;
        this.intent = intent;
        this.extra = extra;
        this.body = body;
    }
}
