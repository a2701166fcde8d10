package com.bytedance.sync.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.DataUpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the sync settings and the device the sync data belongs to (SharedPreferences). New settings
 * arrive as data of the settings business (update); registered listeners hear of them.
 */
public final class SettingsManager2 {
    static final String SP_NAME = "bd_sync_settings";
    private static volatile SettingsManager2 instance;

    private final SharedPreferences sp;
    private final CopyOnWriteArrayList<DataUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SyncSettings settings;

    private SettingsManager2(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        settings = parse(sp.getString("settings", null));
    }

    public static SettingsManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsManager2.class) {
                if (instance == null) {
                    instance = new SettingsManager2(context);
                }
            }
        }
        return instance;
    }

    private static SyncSettings parse(String text) {
        try {
            return new SyncSettings(text == null ? null : new JSONObject(text));
        } catch (JSONException e) {
            return new SyncSettings(null);
        }
    }

    public SyncSettings getSettings() {
        return settings;
    }

    /** Takes new settings (the settings business's data) and tells the listeners. */
    public void update(BusinessHandle.DataUpdate update) {
        String text = new String(update.data, StandardCharsets.UTF_8);
        settings = parse(text);
        sp.edit().putString("settings", text).apply();
        for (DataUpdateListener l : listeners) {
            l.onDataUpdate(update);
        }
    }

    public void register(DataUpdateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** The device id the sync data is kept for. */
    public String getUserId() {
        return sp.getString("device_id", null);
    }

    public void setUserId(String deviceId) {
        sp.edit().putString("device_id", deviceId).apply();
    }
}
