/*
 * Keeps the user's push switches in their own private preferences file, with one getter and setter
 * per key. Both switches read true when never written, so a fresh install starts with push and
 * local notifications on. The three strings default to empty and local_int defaults to 0.
 */
package com.bytedance.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The push switches the user sets on this device (kept in SharedPreferences "push_local_settings"). */
public class LocalSettings {
    private final SharedPreferences sp;

    public LocalSettings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("push_local_settings", Context.MODE_PRIVATE);
    }

    public boolean isLocalPushEnabled() {
        return sp.getBoolean("local_push_enable", true);
    }

    /**
     * apply() returns without waiting for the disk. A read straight after sees the new value, but
     * a process death before the background write can lose it.
     */
    public void setLocalPushEnable(boolean value) {
        sp.edit().putBoolean("local_push_enable", value).apply();
    }

    public boolean isLocalNotifyEnabled() {
        return sp.getBoolean("local_notify_enable", true);
    }

    public void setLocalNotifyEnable(boolean value) {
        sp.edit().putBoolean("local_notify_enable", value).apply();
    }

    public String getLocalString() {
        return sp.getString("local_string", "");
    }

    public void setLocalString(String value) {
        sp.edit().putString("local_string", value).apply();
    }

    public String getLocalText() {
        return sp.getString("local_text", "");
    }

    public void setLocalText(String value) {
        sp.edit().putString("local_text", value).apply();
    }

    public String getLocalCode() {
        return sp.getString("local_code", "");
    }

    public void setLocalCode(String value) {
        sp.edit().putString("local_code", value).apply();
    }

    public int getLocalInt() {
        return sp.getInt("local_int", 0);
    }

    public void setLocalInt(int value) {
        sp.edit().putInt("local_int", value).apply();
    }
}
