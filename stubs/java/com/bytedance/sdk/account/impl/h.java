// Stand-in for the passport SDK's session store (outside code, not served): one session per
// process, kept in the app's preferences.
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

    @Override
    public void a(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public void b() {
        preferences.edit().putBoolean("is_login", isLogin).apply();
    }
}
