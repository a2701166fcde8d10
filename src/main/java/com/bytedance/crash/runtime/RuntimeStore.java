/*
 * Persists the device UUID in the app's private SharedPreferences file so it survives restarts.
 * Until NpthBus has a context, every read returns the caller's default and every save is dropped.
 */
package com.bytedance.crash.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.crash.NpthBus;

/** Values the crash reporter keeps from one launch to the next. */
public class RuntimeStore {
    private static final String SP_NAME = "npth_runtime";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final RuntimeStore sInstance = new RuntimeStore();

    public static RuntimeStore getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        Context context = NpthBus.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getDeviceUuid(String defaultValue) {
        SharedPreferences sp = sp();
        return sp == null ? defaultValue : sp.getString(KEY_DEVICE_UUID, defaultValue);
    }

    public void saveDeviceUuid(String uuid) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply writes to disk asynchronously, so a value saved just before the process dies
            // may be lost.
            sp.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
    }
}
