package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers connectivity listeners. Each listener gets a receiver of its own, so it is told once
 * when the sticky connectivity broadcast arrives on registering (the upgrade flows wait for that
 * first report) and then on each change.
 */
public class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, NetworkChangeReceiver.INetworkAvailable listener) {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        receiver.listeners.add(listener);
        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
