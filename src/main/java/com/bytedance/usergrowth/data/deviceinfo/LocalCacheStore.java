/*
 * Wraps one private SharedPreferences file as a process-wide string store; getInstance builds it
 * once, and every get, put and remove goes to that file.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.usergrowth.data.common.UrlConfig2;

/** The SDK's small key-value store (SharedPreferences named UrlConfig2.SP_NAME). */
final class LocalCacheStore {
    private static volatile LocalCacheStore instance;
    private final SharedPreferences sp;

    private LocalCacheStore(Context context) {
        // The application context keeps the singleton from holding whatever Context the first
        // caller passed.
        sp = context.getApplicationContext().getSharedPreferences(UrlConfig2.SP_NAME, Context.MODE_PRIVATE);
    }

    static LocalCacheStore getInstance(Context context) {
        // Double-checked locking on the volatile field creates one instance; contexts from later
        // calls are ignored.
        if (instance == null) {
            synchronized (LocalCacheStore.class) {
                if (instance == null) {
                    instance = new LocalCacheStore(context);
                }
            }
        }
        return instance;
    }

    String get(String key) {
        return sp.getString(key, null);
    }

    void put(String key, String value) {
        // apply writes to disk asynchronously, so the value reads back at once but may not yet be
        // stored.
        sp.edit().putString(key, value).apply();
    }

    void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
