package com.bytedance.bdauditsdkbase;

import android.content.Context;

/** Gives the keep-alive code the app context held by KeepAliveConfig. */
public final class KeepAliveManager {
    private static final KeepAliveManager sInstance = new KeepAliveManager();

    private KeepAliveManager() {
    }

    public static KeepAliveManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return KeepAliveConfig.INSTANCE.getContext();
    }
}
