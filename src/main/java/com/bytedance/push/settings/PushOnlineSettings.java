package com.bytedance.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** The push settings the server switches (kept in SharedPreferences "push_online_settings"). */
public class PushOnlineSettings {
    private final SharedPreferences sp;

    public PushOnlineSettings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("push_online_settings", Context.MODE_PRIVATE);
    }

    public boolean isApplyRedBadgeEnabled() {
        return sp.getBoolean("is_apply_red_badge", true);
    }

    /** On OPPO and OnePlus: badge through the newer handler (true) or the older badger. */
    public boolean enableOppoBadgeHandler() {
        return sp.getBoolean("enable_oppo_badge_handler", true);
    }

    public boolean isRemoveRedBadgeEnabled() {
        return sp.getBoolean("is_remove_red_badge", true);
    }

    /** How often the push connection polls, in milliseconds. */
    public long getPollInterval() {
        return sp.getLong("poll_interval", sp.getLong("default_poll_interval", 60_000L));
    }

    /** The interval used until one is set or the server sends one. */
    public void setDefaultPollInterval(long millis) {
        sp.edit().putLong("default_poll_interval", millis).apply();
    }

    public void setPollInterval(long millis) {
        sp.edit().putLong("poll_interval", millis).apply();
    }
    public boolean isOnlinePushEnabled() {
        return sp.getBoolean("online_push_enable", true);
    }

    public void setOnlinePushEnable(boolean enable) {
        sp.edit().putBoolean("online_push_enable", enable).apply();
    }

    /** The server's own push switch. */
    public boolean isPushEnabled() {
        return sp.getBoolean("online_push_enable", true);
    }

    public boolean isOnlineAllowed() {
        return sp.getBoolean("online_flag_b", true);
    }

    public void setOnlineFlagB(boolean flag) {
        sp.edit().putBoolean("online_flag_b", flag).apply();
    }

    public boolean isOnlineFlagF() {
        return sp.getBoolean("online_flag_c", false);
    }

    public void setOnlineFlagC(boolean flag) {
        sp.edit().putBoolean("online_flag_c", flag).apply();
    }

    public int getOnlineInt() {
        return sp.getInt("online_int", 0);
    }

    public void setOnlineInt(int value) {
        sp.edit().putInt("online_int", value).apply();
    }

    /** Whether push may pull messages from the server besides its connection. */
    public void setPullEnabled(boolean enable) {
        sp.edit().putBoolean("pull_enable", enable).apply();
    }

    /** How far notifications take the push SDK's own style (0: the plain one). */
    public int getCustomStyleLevel() {
        return sp.getInt("custom_style_level", 0);
    }

    /** Takes the switches the server sent (keys as stored here); others are left as they are. */
    public void update(JSONObject settings) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : new String[]{"is_apply_red_badge", "is_remove_red_badge", "online_push_enable"}) {
            if (settings.has(key)) {
                editor.putBoolean(key, settings.optBoolean(key));
            }
        }
        if (settings.has("custom_style_level")) {
            editor.putInt("custom_style_level", settings.optInt("custom_style_level"));
        }
        if (settings.has("poll_interval")) {
            editor.putLong("poll_interval", settings.optLong("poll_interval"));
        }
        editor.apply();
    }
}
