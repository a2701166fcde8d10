/*
 * Adds the look the extra asks for to a builder set up elsewhere: a loaded icon replaces the large
 * icon, an accent colour is set when asked for, and a loaded extra icon becomes a big-picture view
 * with the body text as caption.
 */
package com.bytedance.notification.style;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.extra.PushNotificationExtra;

/** The style the message's extra asks for: its icon, its icon colour, and its extra icon as the expanded picture. */
public class ExtraNotificationStyle {
    private final PushNotificationExtra extra;
    private final NotificationBody body;

    public ExtraNotificationStyle(Context context, PushNotificationExtra extra, NotificationBody body) {
        this.extra = extra;
        this.body = body;
    }

    public Notification.Builder apply(Notification.Builder builder) {
        if (extra.iconBitmap != null) {
            builder.setLargeIcon(extra.iconBitmap);
        }
        // -1 is the value PushNotificationExtra stores for a missing or unreadable colour, so a
        // colour request without a valid value is skipped.
        if (extra.useIconColor && extra.iconColor != -1) {
            builder.setColor(extra.iconColor);
        }
        if (!TextUtils.isEmpty(extra.extraIconUrl) && extra.extraIconBitmap != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(extra.extraIconBitmap).setSummaryText(body.text));
        }
        return builder;
    }
}
