/*
 * Bundles a built Notification with the context, intent, parsed style extra, banner request and
 * message body it came from, so later steps can post it and act on it without rebuilding anything.
 */
package com.bytedance.notification.model;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.banner.BannerNotification;
import com.bytedance.notification.extra.PushNotificationExtra;

/** A styled push notification, ready to post, with what it was built from (banner: null unless asked for). */
public class PushNotification {
    public final Context context;
    public final Notification notification;
    public final PushNotificationExtra extra;
    public final BannerNotification banner;
    public final NotificationBody body;
    public final Intent intent;

    /**
     * The constructor stores each reference as given and checks none for null.
     */
    public PushNotification(Context context, Notification notification, PushNotificationExtra extra,
                            BannerNotification banner, NotificationBody body, Intent intent) {
        this.context = context;
        this.notification = notification;
        this.extra = extra;
        this.banner = banner;
        this.body = body;
        this.intent = intent;
    }
}
