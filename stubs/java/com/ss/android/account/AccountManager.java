// Stand-in for the sign-in SDK (outside code, not served): holds the host configuration the app
// registers (setCallback) and answers the SDK's questions from it.
package com.ss.android.account;

import android.content.Context;

import com.ss.android.f;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static volatile f config;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static void setCallback(f hostConfig) {
        config = hostConfig;
    }

    /** The registered host configuration, or null before the app registers one. */
    public static f getConfig() {
        return config;
    }

    public static Context getContext() {
        return config == null ? null : config.getApplicationContext();
    }

    public boolean isSaveLoginInfo() {
        return config != null && config.isSaveLoginInfo();
    }
}
