/*
 * Shows download progress notifications, keeping a builder per notification id in static maps.
 * initProgressBar must run first: it stores the NotificationManager used by every other method,
 * creates the channel on API 26 and above, posts a 0% bar and returns a new id. updateProgress
 * redraws the bar from a 0..1 fraction, at most once per interval for each id. notifyFinished
 * swaps in final text and removes the bar. The delete methods cancel notifications and drop their
 * builders.
 */
package com.lannorio.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

public class ProgressBarNotification {
    /**
     * Null until initProgressBar runs, so calling any other method before that throws
     * NullPointerException.
     */
    private static NotificationManager notificationManager;  //通知来源
    private static Map<Integer, NotificationCompat.Builder> builders = new HashMap<Integer, NotificationCompat.Builder>(); // 通知队列
    /**
     * Pre-incremented, so the first id is 1 and ids are never reused within the process.
     */
    private static int notificationCounter = 0; //  通知编号
    /**
     * Holds the time of the last posted progress update for each id, used for throttling.
     */
    private static Map<Integer, Long> lastUpdateTimes = new HashMap<Integer, Long>();
    /**
     * Minimum gap between posted progress updates for one id, in milliseconds.
     */
    private static int updateIntervalMs = 1000;


    public static void deleteAll() {
        notificationManager.cancelAll();
        // Dropping the builders makes later update or finish calls on old ids return without
        // effect.
        builders.clear();
    }

    public static void deleteNotify(int notificationId) {
        notificationManager.cancel(notificationId);
        builders.remove(notificationId);
    }

    /**
     * 初始化进度条显示
     *
     * @param context          当前上下文
     * @param channelId        通知渠道id
     * @param notificationName 通知名称
     * @param notificationText 通知内容
     * @return 进度通知的id
     */
    public static int initProgressBar(Context context, String channelId, String notificationName, String notificationText) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26 (O); older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, notificationName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The title is the app's label and the small icon is the app's icon.
        CharSequence applicationName = packageManager.getApplicationLabel(applicationInfo);
        builder.setContentTitle(applicationName);
        builder.setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setSmallIcon(applicationInfo.icon);
        // Determinate bar with a maximum of 100, starting at 0.
        builder.setProgress(100, 0, false);
        int currentNotificationId = ++notificationCounter;
        builders.put(currentNotificationId, builder);
        // notificationCounter equals currentNotificationId here, so the posted id matches the
        // returned and stored one.
        notificationManager.notify(notificationCounter, builder.build());
        return notificationCounter;
    }

    public static void notifyFinished(int notificationId, String text) {
        NotificationCompat.Builder builder = builders.get(notificationId);
        if (builder == null) {
            return;
        }
        // A zero maximum and progress removes the bar, leaving only the text.
        builder.setContentText(text).setProgress(0, 0, false);
        notificationManager.notify(notificationId, builder.build());
    }

    public static void updateProgress(int notificationId, float progress) {
        NotificationCompat.Builder builder = builders.get(notificationId);
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastUpdateTimes.get(notificationId);
        // The first update for an id always passes. With an interval of 1000, a post at t=1000
        // causes a call at t=1500 to be dropped, while one at t=2000 is posted.
        if (lastTime != null && currentTime - lastTime < updateIntervalMs) {
            return;
        }
        if (builder == null) {
            return;
        }
        builder.setContentText("下载中");
        // The fraction is scaled and truncated, so 0.456 becomes 45 out of 100.
        builder.setProgress(100, (int) (progress * 100), false);
        notificationManager.notify(notificationId, builder.build());

        // Recorded only after posting, so dropped calls do not push the next allowed time back.
        lastUpdateTimes.put(notificationId, currentTime);
    }
}
