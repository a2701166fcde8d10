// Stand-in for the passport SDK's session store (outside code, not served): one session per
// process, kept in the app's preferences; b(context) hands out the one-key login settings.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.api.g;

public class h implements g {
    private static h instance;
    private final SharedPreferences preferences;
    private boolean isLogin;

    private h(Context context) {
        preferences = context.getSharedPreferences("passport_session", Context.MODE_PRIVATE);
        isLogin = preferences.getBoolean("is_login", false);
    }

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    private static com.bytedance.sdk.account.platform.api.a_2 oneKeyLogin;

    /** The passport's one-key login, one per process. */
    public static synchronized com.bytedance.sdk.account.platform.api.a_2 b(Context context) {
        if (oneKeyLogin == null) {
            oneKeyLogin = new com.bytedance.sdk.account.platform.api.a_2();
        }
        return oneKeyLogin;
    }

    @Override
    public void a(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public void b() {
        preferences.edit().putBoolean("is_login", isLogin).apply();
    }
}
