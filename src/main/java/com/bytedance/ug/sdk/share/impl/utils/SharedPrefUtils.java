/*
 * A singleton wrapper that resolves its store on every call: the host's preferences named
 * share_sdk_config from ShareConfig, otherwise the app's private preferences file of that name.
 * When neither is available, for example before the SDK has a context, reads return null or the
 * given default and writes do nothing.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/** The share SDK's own preferences (the host's, when it gives a store). */
public final class SharedPrefUtils {
    private static final String NAME = "share_sdk_config";
    private static final SharedPrefUtils INSTANCE = new SharedPrefUtils();

    private SharedPrefUtils() {
    }

    public static SharedPrefUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The store is looked up on each call rather than cached, so a store the host provides
        // later is picked up.
        SharedPreferences prefs = ShareConfig.getInstance().getPreferences(NAME);
        Context context = ShareManager.getInstance().getContext();
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() writes to disk asynchronously, but a read right afterwards already sees the
            // new value in memory.
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }
}
