package com.bytedance.notification.supporter.service;

import android.graphics.Bitmap;

/** Keeps icons under a key across process starts. */
public interface AppContextService {
    Bitmap loadIcon(String key);

    void saveIcon(String key, Bitmap bitmap);
}
