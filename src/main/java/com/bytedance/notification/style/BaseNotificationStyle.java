package com.bytedance.notification.style;

import android.app.Notification;
import android.content.Context;

import com.bytedance.android.service.manager.push.notification.NotificationBody;

/** The message's title and text (and its icon, if loaded); the custom style also shows the whole text expanded. */
public class BaseNotificationStyle {
    private final boolean useCustomStyle;

    public BaseNotificationStyle(boolean useCustomStyle) {
        this.useCustomStyle = useCustomStyle;
    }

    public Notification.Builder apply(Context context, Notification.Builder builder, NotificationBody body) {
        builder.setContentTitle(body.title).setContentText(body.text).setTicker(body.title).setAutoCancel(true);
        if (body.iconBitmap != null) {
            builder.setLargeIcon(body.iconBitmap);
        }
        if (useCustomStyle) {
            builder.setStyle(new Notification.BigTextStyle().bigText(body.text));
        }
        return builder;
    }
}
