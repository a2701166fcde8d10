package com.bytedance.notification.supporter.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.notification.supporter.service.ConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Fetches a picture from its URL (on the caller's thread); null when it can't be read. */
public class ConfigServiceImpl implements ConfigService {
    @Override
    public Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
