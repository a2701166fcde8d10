/*
 * Builds an Android Notification from a PushBody, an int code and a Bitmap, using the given
 * Context.
 */
package com.bytedance.push.interfaze;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.push.PushBody;

public interface NotificationFactory {
    Notification createNotification(Context context, int code, PushBody message, Bitmap bitmap);
}
