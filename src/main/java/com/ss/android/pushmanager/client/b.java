package com.ss.android.pushmanager.client;

import android.content.Context;

import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.utils.PushLogUtils;

/**
 * The push client's switches a host sets at init: b() the push SDK's log, d() pulling messages
 * from the server (kept in the push online settings).
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void b(Context context, boolean enable) {
        PushLogUtils.setEnabled(enable);
    }

    public void d(Context context, boolean enable) {
        SettingsManager.obtain(context, PushOnlineSettings.class).setPullEnabled(enable);
    }
}
