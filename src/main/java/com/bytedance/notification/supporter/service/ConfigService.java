package com.bytedance.notification.supporter.service;

import android.graphics.Bitmap;

/** Loads the pictures a push message names (null when one can't be had). */
public interface ConfigService {
    Bitmap loadBitmap(String url);
}
