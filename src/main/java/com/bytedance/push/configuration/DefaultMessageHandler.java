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

import com.bytedance.push.PushBody;
import com.bytedance.push.interfaze.IMessageHandler;

/** Shows a message as a notification that opens its URL (or the app). */
public class DefaultMessageHandler implements IMessageHandler {
    static final String CHANNEL_ID = "push";

    @Override
    public void handleMessage(Context context, PushBody message, int source) {
        if (message.passThrough) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = TextUtils.isEmpty(message.openUrl)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(message.openUrl)).setPackage(context.getPackageName());
        builder.setContentTitle(message.title).setContentText(message.text)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, (int) message.id, open, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify((int) message.id, builder.build());
    }
}
