// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.config;

import android.content.Context;

/** The network engine choice. Only okhttp is present, so the flags are kept and have no other effect. */
public class AppConfig {
    private static AppConfig instance;
    private boolean forceUseCronet;
    private boolean forceNotUseCronet;

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setForceUseCronet(boolean force) {
        forceUseCronet = force;
    }

    public void setForceNotUseCronet(boolean force) {
        forceNotUseCronet = force;
    }
}
