/*
 * Posts one push message as a system notification, skipping pass-through messages. On API 26 and
 * up it first makes the "push" channel. The tap target is the message URL kept inside this app's
 * package, or the app's launch intent when there is no URL. The configuration's factory is tried
 * first, and a null from it hands the work to the styler, which returns both the notification and
 * the intent to attach. The message id, cut to an int, serves as the PendingIntent request code
 * and as the notification id.
 */
package com.bytedance.push.configuration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.service.manager.push.notification.NotificationBody;
import com.bytedance.notification.model.PushNotification;
import com.bytedance.notification.supporter.SupporterManager;
import com.bytedance.push.PushBody;
import com.bytedance.push.PushConfig;
import com.bytedance.push.PushHub;
import com.bytedance.push.interfaze.IMessageHandler;
import com.bytedance.push.interfaze.NotificationFactory;

/**
 * Shows a message as a notification that opens its URL (or the app): the host's NotificationFactory
 * builds it where it gives one, else the notification styler does, in the style the message's extra asks for.
 */
public class DefaultMessageHandler implements IMessageHandler {
    static final String CHANNEL_ID = "push";

    @Override
    public void handleMessage(Context context, PushBody message, int source) {
        // Pass-through messages belong to the host's hook, so nothing is posted for them here.
        if (message.passThrough) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // runs on every message.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setPackage keeps the VIEW intent inside this app. With no URL the launch intent is used,
        // and that can be null.
        Intent open = TextUtils.isEmpty(message.openUrl)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(message.openUrl)).setPackage(context.getPackageName());
        // An icon id of 0 would not show, so the platform chat icon is used instead.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat);
        PushConfig config = PushHub.get().getConfig();
        // Only an a_2 configuration can supply a factory; any other configuration, or a null from
        // r(), goes straight to the styler.
        NotificationFactory factory = config != null && config.configuration instanceof a_2 ? ((a_2) config.configuration).r() : null;
        Notification notification = factory != null ? factory.createNotification(context, source, message, null) : null;
        if (notification == null) {
            NotificationBody body = new NotificationBody();
            body.id = message.id;
            body.title = message.title;
            body.text = message.text;
            body.openUrl = message.openUrl;
            body.imageUrl = message.imageUrl;
            body.bdPushStr = message.p.toString();
            // The styler receives the builder and the default intent, and returns the finished
            // notification with the intent it chose. A null result means nothing is posted.
            PushNotification styled = SupporterManager.getInstance().getNotifyService().buildNotification(context, open, builder, body);
            if (styled == null) {
                return;
            }
            notification = styled.notification;
            open = styled.intent;
        }
        // A contentIntent already set by the factory or the styler is kept; only otherwise is one
        // built from open. The cast keeps the low 32 bits, so id 4294967297 becomes 1 and replaces
        // the notification of id 1.
        if (open != null && notification.contentIntent == null) {
            notification.contentIntent = PendingIntent.getActivity(context, (int) message.id, open, PendingIntent.FLAG_IMMUTABLE);
        }
        nm.notify((int) message.id, notification);
    }
}
