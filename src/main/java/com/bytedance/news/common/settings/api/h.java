package com.bytedance.news.common.settings.api;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the settings library a faster SharedPreferences store, or null for the platform one. */
public interface h {
    SharedPreferences a(Context context, String name, int mode, boolean forceUseFastSp);
}
