package com.bytedance.android.service.manager.push.notification;

import android.graphics.Bitmap;
import android.net.Uri;

/** What a push notification shows and how. */
public class NotificationBody {
    public long id;
    public String title;
    public String text;
    public String openUrl;
    public String imageUrl;
    public Bitmap iconBitmap;
    /** The raw extra JSON the push carried. */
    public String bdPushStr;
    public Uri sound;
    public boolean useSound;
    public boolean useVibrator;
}
