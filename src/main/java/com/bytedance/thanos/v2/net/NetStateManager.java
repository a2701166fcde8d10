package com.bytedance.thanos.v2.net;

import android.content.Context;

/**
 * The network state the upgrade dialogs choose their text by: TYPE_NOT_CONNECTED, TYPE_WIFI or
 * TYPE_MOBILE. The SDK's NetStateManager does the detection.
 */
public final class NetStateManager {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final NetStateManager INSTANCE = new NetStateManager();

    private NetStateManager() {
    }

    public int getCurrentNetState(Context context) {
        int type = gsdk.impl.main.DEFAULT.NetStateManager.INSTANCE.getNetworkType(context);
        if (type == 0) {
            return TYPE_NOT_CONNECTED;
        }
        return type == 1 ? TYPE_WIFI : TYPE_MOBILE;
    }
}
