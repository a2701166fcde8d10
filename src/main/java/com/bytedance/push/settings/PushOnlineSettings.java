package com.bytedance.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The push settings the server switches (kept in SharedPreferences "push_online_settings"). */
public class PushOnlineSettings {
    private final SharedPreferences sp;

    public PushOnlineSettings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("push_online_settings", Context.MODE_PRIVATE);
    }

    public boolean isApplyRedBadgeEnabled() {
        return sp.getBoolean("is_apply_red_badge", true);
    }

    public boolean isRemoveRedBadgeEnabled() {
        return sp.getBoolean("is_remove_red_badge", true);
    }
}
